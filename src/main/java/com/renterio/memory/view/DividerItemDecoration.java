/*
 * Reserves a fixed gap under every RecyclerView item, the last one included; with the drawable
 * constructor it also paints that drawable into each gap.
 */
package com.renterio.memory.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** List spacing: either a blank gap of a given height, or a drawable line, below each item. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int space;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
        // Drawables with no intrinsic height, such as plain colours that report -1, get a 1 px
        // line.
        this.space = divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1;
    }

    public DividerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap goes below the item only; the int constructor leaves divider null, so onDraw
        // paints nothing and the gap stays blank.
        outRect.set(0, 0, 0, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Starts after the bottom margin, so the line fills exactly the reserved gap.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(child.getLeft(), top, child.getRight(), top + space);
            divider.draw(c);
        }
    }
}
