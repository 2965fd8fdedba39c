/*
 * Places RecyclerView items from left to right and starts a new row when the next item's width
 * plus horizontal margins would pass the inner width. onLayoutChildren measures and adds every
 * item in one pass while it collects the current row. layoutRow then places each finished row at
 * its top, shifted right by half its spare width when centring. Auto-measure lets RecyclerView
 * size itself from these placements. No scrolling is provided, so every item is laid out at once.
 */
package com.frame.library.widget.wrap;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out in rows that wrap at the width (optionally centring each row); the list is not
 * scrolled, it is as tall as its rows.
 */
class FlowLayoutManager extends RecyclerView.LayoutManager {
    private final boolean centerRows;

    FlowLayoutManager(boolean centerRows) {
        this.centerRows = centerRows;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every view is scrapped first, so each layout pass rebuilds from position 0.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0, rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view) + margins(view, true);
            // The non-empty check puts an item wider than the row on a row of its own, instead of
            // dropping it or breaking before it endlessly.
            if (!row.isEmpty() && rowWidth + w > width) {
                layoutRow(row, top, width - rowWidth);
                // Row height counts vertical margins, and the tallest item in the row sets the
                // step down to the next row.
                top += rowHeight;
                row.clear();
                rowWidth = rowHeight = 0;
            }
            row.add(view);
            rowWidth += w;
            rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(view) + margins(view, false));
        }
        // Lays out the last row; with no items the row is empty and nothing is placed.
        layoutRow(row, top, width - rowWidth);
    }

    private int margins(View view, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    private void layoutRow(List<View> row, int top, int spare) {
        // spare is negative for an over-wide lone item, and max(0) then keeps that item at the
        // left edge. E.g. width 300 and a row of 240 leave 60 spare, which shifts the row 30px
        // right.
        int left = getPaddingLeft() + (centerRows ? Math.max(0, spare / 2) : 0);
        for (View view : row) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int l = left + lp.leftMargin, t = top + lp.topMargin;
            layoutDecorated(view, l, t, l + getDecoratedMeasuredWidth(view), t + getDecoratedMeasuredHeight(view));
            left += getDecoratedMeasuredWidth(view) + margins(view, true);
        }
    }
}
