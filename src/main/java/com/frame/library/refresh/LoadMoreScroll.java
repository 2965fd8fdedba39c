/*
 * Checks the last visible position on downward scrolls and whenever scrolling stops. Once that
 * position reaches the final item the action runs, and a flag blocks further runs until reset().
 */
package com.frame.library.refresh;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Runs the load-more action once when the user scrolls to the last item; reset() allows the next one.
 */
public class LoadMoreScroll extends RecyclerView.OnScrollListener {
    private final Runnable loadMore;
    private boolean loading;

    public LoadMoreScroll(Runnable loadMore) {
        this.loadMore = loadMore;
    }

    public void reset() {
        loading = false;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only downward movement (dy > 0) is checked here; the idle check also catches a scroll
        // that comes to rest at the end.
        if (dy > 0) check(recyclerView);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) check(recyclerView);
    }

    private void check(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int count = manager == null ? 0 : manager.getItemCount();
        if (loading || count == 0) return;
        // Stays -1 for layout managers of other kinds, so they never trigger.
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // Staggered grids report one last position per span, and the largest counts.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null))
                last = Math.max(last, position);
        }
        // For 20 items the action fires once position 19 is visible.
        if (last >= count - 1) {
            loading = true;
            loadMore.run();
        }
    }
}
