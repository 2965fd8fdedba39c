/*
 * Draws a track arc and, over it in a second colour, a progress arc inside the largest square at
 * the view's top-left. The whole percent goes at the centre and the caption near the open bottom
 * gap.
 */
package com.frame.library.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open arc (270°) filled to the progress percent, with the percent in the middle and a caption below.
 */
public class ArcProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float progress;
    private String bottomText = "";

    public ArcProgress(Context context) {
        super(context);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    public void setProgress(float progress) {
        // Clamped to 0–100, so 150 draws a full arc and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText == null ? "" : bottomText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 4 * density;
        float size = Math.min(getWidth(), getHeight());
        // Inset by the stroke width so the thick rounded line is not cut off at the edges.
        arc.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFDDDDDD);
        // Starting at 135° and sweeping 270° clockwise leaves the bottom quarter open; progress 50
        // sweeps 135°.
        canvas.drawArc(arc, 135, 270, false, paint);
        paint.setColor(0xFF2F80ED);
        canvas.drawArc(arc, 135, 270 * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5);
        // The percent is cut to a whole number, so 99.9 shows "99%", and it is drawn in the
        // progress arc's colour, which is still set.
        canvas.drawText((int) progress + "%", size / 2, size / 2 + paint.getTextSize() / 3, paint);
        paint.setColor(0xFF666666);
        paint.setTextSize(size / 9);
        canvas.drawText(bottomText, size / 2, size - stroke * 2, paint);
    }
}
