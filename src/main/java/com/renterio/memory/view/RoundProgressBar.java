/*
 * Custom view that draws a grey ring and a coloured arc for progress/max, starting at twelve
 * o'clock, with the whole-number percentage in the centre. The accessors are synchronized and
 * setProgress redraws through postInvalidate, so progress can be pushed from a worker thread while
 * onDraw reads the fields on the UI thread.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring that fills clockwise from the top with progress/max, the percentage in its centre. */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Zero is allowed. onDraw then draws no arc and shows 0%.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** Clamped to max; redraws from any thread. */
    public synchronized void setProgress(int progress) {
        // Kept within 0..max as max stands at the time of the call. For example, with max 100, 130
        // becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ringWidth = getResources().getDisplayMetrics().density * 3;
        // The radius is inset by a whole ring width from the shorter side, so the 3dp stroke,
        // which is centred on the circle, stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        // A darker orange while the view is pressed, a lighter yellow otherwise.
        paint.setColor(isPressed() ? Color.rgb(0xff, 0xa0, 0x00) : Color.rgb(0xff, 0xdc, 0x1d));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep starts at -90° (the top) and runs clockwise. For example, progress 45 of 100
        // sweeps 360*45/100 = 162°.
        canvas.drawArc(oval, -90, max == 0 ? 0 : 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(radius / 2);
        String text = (max == 0 ? 0 : progress * 100 / max) + "%";
        // The text is centred horizontally by its measured width. Its baseline sits a third of the
        // text size below the centre, which roughly centres the digits vertically.
        canvas.drawText(text, cx - paint.measureText(text) / 2, cy + paint.getTextSize() / 3, paint);
    }
}
