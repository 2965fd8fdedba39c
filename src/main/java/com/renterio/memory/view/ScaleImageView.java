/*
 * Image view that, once given an intended width and height, measures itself to that aspect ratio
 * at whatever width its parent offers.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Image cell of a staggered grid: keeps the size the list worked out from the photo's ratio. */
public class ScaleImageView extends AppCompatImageView {
    private int initWidth, initHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both values must be positive for the ratio to apply. Zero or negative values leave the
     * normal ImageView measuring.
     */
    public void setInitSize(int width, int height) {
        initWidth = width;
        initHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (initWidth > 0 && initHeight > 0) {
            // When the parent sets no width limit, the initial width itself is used.
            int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? initWidth : MeasureSpec.getSize(widthMeasureSpec);
            // The height follows the width by integer division. For example, an initial size of
            // 400x600 in a 360px column gives 360*600/400 = 540.
            setMeasuredDimension(width, width * initHeight / initWidth);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
