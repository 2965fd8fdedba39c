/*
 * Clips the inherited Glide-loaded drawing to a rounded rectangle covering the whole view, with a
 * 4dp corner radius. onDraw rebuilds the shared Path and RectF on every draw, so a change in view
 * size needs no other hook.
 */
package com.frame.library.widget.imgv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A NetImageView drawn with rounded corners (4dp).
 */
public class RoundImageView extends NetImageView {
    /**
     * Kept as fields and reset on each draw, so onDraw allocates nothing.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 4dp in pixels; e.g. density 3 gives a 12px corner radius.
        float radius = 4 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to this view's own drawing; without restore, the clip
        // would stay on the canvas for whatever is drawn after it.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
