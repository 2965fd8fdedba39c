package com.frame.library.widget.mixed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.renterio.memory.R;

/**
 * A text with a drawable on top that has a checked state: checked and normal states show their own
 * drawable and text colour (attributes, or blue/grey), and an optional red badge counts messages.
 * Inside a MixedGroup it acts as a tab or, with mixedToggle, as a switch.
 */
public class MixedTextDrawView extends AppCompatTextView {
    private final Drawable checkedDrawable, normalDrawable;
    private final int checkedColor, normalColor;
    final boolean toggle;
    private boolean checked;
    private int badgeNum;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MixedTextDrawView(Context context) {
        this(context, null);
    }

    public MixedTextDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MixedTextDrawView);
        checkedDrawable = a.getDrawable(R.styleable.MixedTextDrawView_mixedCheckedDrawable);
        normalDrawable = a.getDrawable(R.styleable.MixedTextDrawView_mixedNormalDrawable);
        checkedColor = a.getColor(R.styleable.MixedTextDrawView_mixedCheckedColor, 0xFF2F80ED);
        normalColor = a.getColor(R.styleable.MixedTextDrawView_mixedNormalColor, 0xFF666666);
        toggle = a.getBoolean(R.styleable.MixedTextDrawView_mixedToggle, false);
        checked = a.getBoolean(R.styleable.MixedTextDrawView_mixedChecked, false);
        a.recycle();
        apply();
    }

    /** Flips the checked state. */
    public void notifyMixedTextDraw() {
        notifyMixedTextDraw(!checked);
    }

    public void notifyMixedTextDraw(boolean checked) {
        this.checked = checked;
        apply();
    }

    public boolean isChecked() {
        return checked;
    }

    /** Shows count in a red badge at the top right; 0 or less hides it. */
    public void setBadgeNum(int count) {
        badgeNum = count;
        invalidate();
    }

    private void apply() {
        setSelected(checked);
        setTextColor(checked ? checkedColor : normalColor);
        Drawable top = checked ? checkedDrawable : normalDrawable;
        if (top != null) setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeNum <= 0) return;
        float density = getResources().getDisplayMetrics().density;
        float radius = 8 * density;
        float cx = getWidth() - radius - 2 * density, cy = radius + 2 * density;
        badgePaint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, badgePaint);
        badgePaint.setColor(Color.WHITE);
        badgePaint.setTextSize(10 * density);
        badgePaint.setTextAlign(Paint.Align.CENTER);
        String text = badgeNum > 99 ? "99+" : String.valueOf(badgeNum);
        canvas.drawText(text, cx, cy - (badgePaint.ascent() + badgePaint.descent()) / 2, badgePaint);
    }
}
