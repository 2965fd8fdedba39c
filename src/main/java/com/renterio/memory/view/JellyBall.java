package com.renterio.memory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Head of the timeline: the timeline's vertical line with a dot at its end. Pulling the list down
 * stretches the dot into a drop (setPullHeight); setUpHeight springs it back.
 */
public class JellyBall extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ball = new RectF();
    private int lineWidth;
    private float pullHeight;

    public JellyBall(Context context) {
        this(context, null);
    }

    public JellyBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xff, 0xdc, 0x1d));
        lineWidth = (int) (getResources().getDisplayMetrics().density * 2);
    }

    private float radius() {
        return getResources().getDisplayMetrics().density * 6;
    }

    /** X of the line's centre within this view. */
    public int getLineStartX() {
        return (int) (radius() + getPaddingLeft());
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /** How far the list is pulled down, in pixels; the dot stretches by it. */
    public void setPullHeight(float pullHeight) {
        this.pullHeight = Math.max(0, pullHeight);
        invalidate();
    }

    public void setUpHeight(int upHeight) {
        this.pullHeight = upHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float x = getLineStartX();
        float bottom = getHeight() - r;
        canvas.drawRect(x - lineWidth / 2f, 0, x + lineWidth / 2f, bottom, paint);
        float stretch = Math.min(pullHeight / 4, r * 2);
        ball.set(x - r + stretch / 4, bottom - r - stretch, x + r - stretch / 4, bottom + r);
        canvas.drawOval(ball, paint);
    }
}
