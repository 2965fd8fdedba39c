/*
 * Draws a red pill holding a count over another view. bindTarget swaps the target for a
 * FrameLayout holding the target and this badge, both filling the frame, so the badge's canvas
 * covers the target. onDraw then places the pill inside that area by gravity and offset. Each
 * setter stores a value, redraws and returns the badge for chaining.
 */
package com.frame.library.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A red count badge drawn over a target view: bindTarget puts the target and the badge into one
 * frame in the target's place. A number of 0 or less hides the badge.
 */
public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shape = new RectF();
    private int number;
    private float textSize;
    /**
     * Defaults to the top end corner, with offsets of 1dp set in the constructor.
     */
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY;

    public QBadgeView(Context context) {
        super(context);
        textSize = sp(10);
        offsetX = offsetY = dp(1);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public Badge bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target without a parent is left as it is, and the badge stays unattached.
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.setId(View.generateViewId());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The frame takes the target's old index and layout params, so siblings and the
            // parent's layout are unchanged.
            parent.addView(frame, index, params);
        }
        return this;
    }

    /** No size of its own: a wrapping frame takes the target's size, then lays the badge over all of it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        // GONE for 0 or less, so the badge takes no space; onDraw also skips drawing then.
        setVisibility(number > 0 ? VISIBLE : GONE);
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // animate is ignored; hiding is the same as setting the number to 0.
        setBadgeNumber(0);
    }

    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? sp(size) : size;
        invalidate();
        return this;
    }

    public Badge setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? dp(x) : x;
        offsetY = isDpValue ? dp(y) : y;
        invalidate();
        return this;
    }

    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number <= 0) return;
        // Counts above 99 show as "99+".
        String text = number > 99 ? "99+" : String.valueOf(number);
        paint.setTextSize(textSize);
        float height = textSize * 1.4f;
        // The pill is at least as wide as it is tall, so short text gets a circle; otherwise its
        // width is the text width plus half the height as padding. At 20px text it is 28px tall.
        float width = Math.max(height, paint.measureText(text) + height / 2);
        // START and END are resolved to LEFT or RIGHT by layout direction; anything but LEFT or
        // centre lands on the right edge, less offsetX.
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? offsetX : horizontal == Gravity.CENTER_HORIZONTAL ? (getWidth() - width) / 2 : getWidth() - width - offsetX;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        // Vertically, anything but BOTTOM or centre sits offsetY below the top.
        float top = vertical == Gravity.BOTTOM ? getHeight() - height - offsetY : vertical == Gravity.CENTER_VERTICAL ? (getHeight() - height) / 2 : offsetY;
        shape.set(left, top, left + width, top + height);
        paint.setColor(Color.RED);
        canvas.drawRoundRect(shape, height / 2, height / 2, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Centres the text vertically by shifting the baseline by half of ascent plus descent.
        canvas.drawText(text, shape.centerX(), shape.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
