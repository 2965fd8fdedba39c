/*
 * Horizontal progress bar that draws its whole-number percentage in white 10sp text on top of the
 * normal bar drawing.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Horizontal progress bar that writes its percentage in its middle (upload progress on photos). */
public class TextProgressBar extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute as the default gives the bar look without a style
        // in the layout.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer percent. For example, 37 of 50 gives 74%, and a max of 0 shows 0%.
        String text = (getMax() == 0 ? 0 : getProgress() * 100 / getMax()) + "%";
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Centres the text by its measured bounds. Adding the bounds height to the view height
        // places the baseline so the glyphs sit in the middle.
        canvas.drawText(text, (getWidth() - bounds.width()) / 2f, (getHeight() + bounds.height()) / 2f, paint);
    }
}
