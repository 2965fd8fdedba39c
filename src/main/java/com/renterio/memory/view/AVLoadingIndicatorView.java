/*
 * Draws a spinner from time alone. Each frame computes an angle from the uptime clock and draws
 * two opposite quarter arcs on an outer ring turning clockwise and two on an inner ring turning
 * the other way. It then schedules the next frame while the view is visible. indicator is only
 * stored and returned; drawing ignores it.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading spinner of the wait dialog: two arcs turning against each other round a centre. The
 * indicator name is kept; this view draws the one look the app names.
 */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private String indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public String getIndicator() {
        return indicator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // A 100 px square gets a 5 px stroke, outer radius 45 and inner radius 22.5; subtracting
        // the stroke keeps the outer ring inside the bounds.
        float stroke = size / 20f;
        paint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // One turn per second: 250 ms into a second gives 90 degrees.
        float angle = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
        float outer = size / 2f - stroke;
        arc.set(cx - outer, cy - outer, cx + outer, cy + outer);
        canvas.drawArc(arc, angle, 90, false, paint);
        canvas.drawArc(arc, angle + 180, 90, false, paint);
        float inner = outer / 2f;
        arc.set(cx - inner, cy - inner, cx + inner, cy + inner);
        canvas.drawArc(arc, -angle, 90, false, paint);
        canvas.drawArc(arc, -angle + 180, 90, false, paint);
        // Only this view's own visibility is checked; once it is not visible, the loop stops until
        // something invalidates the view again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
