/*
 * GridView that measures to the full height of all its rows, for use inside a scrolling parent
 * where the grid should not scroll itself.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** GridView that takes the full height of its rows, for grids inside scrolling lists. */
public class WrapHeightGridView extends GridView {
    public WrapHeightGridView(Context context) {
        super(context);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height makes GridView measure every row. Shifting right by two keeps the
        // size within the 30 bits that a MeasureSpec leaves beside its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
