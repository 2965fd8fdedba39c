/*
 * Puts a small red oval label over a corner of another view. The constructor wraps the target in a
 * new FrameLayout at the target's place in its parent, with the target's own layout params, and
 * adds the badge above it. Position and margins are only stored until show() turns them into
 * FrameLayout gravity and margins. The badge starts GONE, so nothing appears before show().
 */
package com.renterio.memory.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small count/dot label pinned to a corner of a target view. The target is wrapped in a
 * FrameLayout at its place in the parent so the badge can sit over it; hidden until show().
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;
    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin, verticalMargin;

    public BadgeView(Context context, View target) {
        super(context);
        // 4 dp of horizontal padding, turned into pixels by the screen density: 12 px at density
        // 3.
        int padding = (int) (getResources().getDisplayMetrics().density * 4);
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);
        ShapeDrawable background = new ShapeDrawable(new OvalShape());
        background.getPaint().setColor(Color.RED);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        if (target != null) {
            attach(context, target);
        }
    }

    private void attach(Context context, View target) {
        ViewParent parent = target.getParent();
        // A target with no ViewGroup parent is left alone and the badge is attached nowhere;
        // applyLayout then finds no FrameLayout params, and show() only changes visibility.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // The target must leave its parent before it can join the container, since a view has only
        // one parent at a time.
        group.removeView(target);
        FrameLayout container = new FrameLayout(context);
        // The same index and params let the container take over the target's old slot and size
        // rules.
        group.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last, so it is drawn over the target.
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setBadgePosition(int badgePosition) {
        this.badgePosition = badgePosition;
    }

    public void setBadgeMargin(int margin) {
        setBadgeMargin(margin, margin);
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        horizontalMargin = horizontal;
        verticalMargin = vertical;
    }

    public void show() {
        show(false);
    }

    public void show(boolean animate) {
        applyLayout();
        if (animate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(200);
            startAnimation(fadeIn);
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void applyLayout() {
        // Also covers a badge the caller has placed in a parent that is not a FrameLayout.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            // Any unknown position value also lands here, at top right.
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
        }
        // Margins go on all four sides. With CENTER, FrameLayout adds the left margin and
        // subtracts the right one, so equal margins cancel out.
        lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        setLayoutParams(lp);
    }
}
