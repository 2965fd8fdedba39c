package com.renterio.view.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid that takes a span size lookup like a GridLayoutManager: an item whose span size
 * is the span count (a header or footer) fills the whole row.
 */
public class RenterioStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public RenterioStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    /**
     * The full-span flag is set as each item view is added, before it is measured and placed.
     */
    @Override
    public void addView(View child, int index) {
        if (spanSizeLookup != null) {
            ((LayoutParams) child.getLayoutParams())
                    .setFullSpan(spanSizeLookup.getSpanSize(getPosition(child)) >= getSpanCount());
        }
        super.addView(child, index);
    }
}
