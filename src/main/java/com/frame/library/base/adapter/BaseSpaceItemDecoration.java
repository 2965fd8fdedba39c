/*
 * Splits each gap between neighbouring cells so all columns keep the same width: a cell takes part
 * of the gap on its left and the rest on its right, and rows after the first also get it on top.
 */
package com.frame.library.base.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of `space` dp between the cells of a list of `spanCount` columns (1 for a plain list).
 */
public class BaseSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;

    public BaseSpaceItemDecoration(int spanCount, int space) {
        this.spanCount = Math.max(1, spanCount);
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no offset.
        if (position == RecyclerView.NO_POSITION) return;
        // The dp value is rounded to pixels: 8 dp at density 2.0 gives 16 px. With 3 columns, the
        // left and right offsets are 0/11, 5/6 and 10/0. Each inner gap is 11+5 or 6+10, that is
        // 16 px, and the outer edges get none.
        int px = (int) (space * parent.getResources().getDisplayMetrics().density + 0.5f);
        int column = position % spanCount;
        outRect.left = column * px / spanCount;
        outRect.right = px - (column + 1) * px / spanCount;
        if (position >= spanCount) outRect.top = px;
    }
}
