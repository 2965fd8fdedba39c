package io.github.evdator.fastjumper.callback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Works out where a list of rows with known heights stands, from 0 (top) to 1 (bottom), and
 * scrolls it to such a place. Items fill rows of getSpanCount spans; a row is as tall as its
 * first item.
 */
public abstract class StaggeredScrollCalculator {
    private final RecyclerView recyclerView;

    public StaggeredScrollCalculator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public abstract int getItemHeight(int position);

    public abstract int getSpanSize(int position);

    public abstract int getSpanCount();

    /**
     * Height of the rows started by the items before the given one (with one span per row, the
     * content above that item).
     */
    private int heightAbove(int position) {
        int height = 0;
        int spans = 0;
        for (int i = 0; i < position; i++) {
            if (spans == 0) {
                height += getItemHeight(i);
            }
            spans += getSpanSize(i);
            if (spans >= getSpanCount()) {
                spans = 0;
            }
        }
        return height;
    }

    private int scrollRange() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        return Math.max(0, heightAbove(count) - recyclerView.getHeight());
    }

    public float getScrollProgress() {
        View first = recyclerView.getChildCount() == 0 ? null : recyclerView.getChildAt(0);
        int range = scrollRange();
        if (first == null || range == 0) {
            return 0;
        }
        int offset = heightAbove(recyclerView.getChildAdapterPosition(first)) - first.getTop();
        return Math.max(0, Math.min(1, offset / (float) range));
    }

    /**
     * Scrolls so that the given part of the content lies above the top edge.
     */
    public void scrollToProgress(float progress) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int target = (int) (scrollRange() * progress);
        int position = 0;
        while (position + 1 < adapter.getItemCount() && heightAbove(position + 1) <= target) {
            position++;
        }
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position,
                heightAbove(position) - target);
    }

    void scrollToPositionWithOffset(int position, int offset) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    public int getPositionAtProgress(float progress) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int target = (int) (scrollRange() * progress);
        int position = 0;
        while (adapter != null && position + 1 < adapter.getItemCount() && heightAbove(position + 1) <= target) {
            position++;
        }
        return position;
    }
}
