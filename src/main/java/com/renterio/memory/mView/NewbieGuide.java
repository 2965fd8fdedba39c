/*
 * Each add call appends to parallel lists, and show() attaches one GuideView over the decor view.
 * The view reads those lists every time it draws or is touched, so highlight positions follow the
 * views' current window locations. A tap removes the overlay, calls onRemoved and then, if the tap
 * counted, onClick. mGuideView is non-null only while the overlay is attached, which makes
 * repeated show() or remove() calls harmless.
 */
package com.renterio.memory.mView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导: a dark layer over the whole window with holes over the highlighted views and tip images
 * beside them. A tap on a highlighted view (or anywhere, once setEveryWhereTowClick(true)) counts as
 * a click on the guide; any tap closes it.
 *
 * Tip image positions are window pixels: a value of 0 or more places the image's left (top) edge
 * there; a negative value places its right (bottom) edge that far in from the window's right
 * (bottom) edge.
 */
public class NewbieGuide {
    /** Shapes of the hole over a highlighted view. */
    public static final int SHAPE_CIRCLE = 0;
    /**
     * Any shape value other than SHAPE_CIRCLE falls into onDraw's else branch and is drawn as a
     * rectangle.
     */
    public static final int SHAPE_RECT = 1;

    /**
     * After removal onRemoved always comes first, and onClick follows it only for a tap that
     * counted.
     */
    public interface OnGuideChangedListener {
        void onShowed();

        void onRemoved();

        void onClick();
    }

    private final Activity mActivity;
    /**
     * mHighLightViews and mShapes are parallel lists: index i of each belongs to the same
     * highlight, and addHighLightView keeps their lengths equal.
     */
    private final List<View> mHighLightViews = new ArrayList<>();
    private final List<Integer> mShapes = new ArrayList<>();
    private final List<Drawable> mIndicateImgs = new ArrayList<>();
    /**
     * Each entry is the {x, y} pair for the image at the same index in mIndicateImgs.
     */
    private final List<int[]> mIndicatePositions = new ArrayList<>();
    private boolean mEveryWhereClick;
    private OnGuideChangedListener mListener;
    private GuideView mGuideView;

    public NewbieGuide(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The view's location is read at draw time, so it should be laid out before the overlay draws.
     * A view with zero size leaves no visible hole.
     */
    public NewbieGuide addHighLightView(View view, int shape) {
        mHighLightViews.add(view);
        mShapes.add(shape);
        return this;
    }

    /**
     * The image is drawn at its intrinsic size, and x and y follow the sign rule in the class
     * comment.
     */
    public NewbieGuide addIndicateImg(Drawable drawable, int x, int y) {
        mIndicateImgs.add(drawable);
        mIndicatePositions.add(new int[]{x, y});
        return this;
    }

    public NewbieGuide setEveryWhereTowClick(boolean everyWhereClick) {
        this.mEveryWhereClick = everyWhereClick;
        return this;
    }

    public void setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.mListener = listener;
    }

    /** Where the first highlighted view lies in the window (an empty rect when there is none). */
    public RectF getShowRectF() {
        if (mHighLightViews.isEmpty()) {
            return new RectF();
        }
        // The overlay fills the decor view, so these window coordinates also serve directly as its
        // drawing and touch coordinates.
        return rectOf(mHighLightViews.get(0));
    }

    private static RectF rectOf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public void show() {
        if (mGuideView != null) {
            return;
        }
        // Adding to the decor view places the overlay above all of the activity's content.
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mGuideView = new GuideView(mActivity);
        decor.addView(mGuideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mListener != null) {
            mListener.onShowed();
        }
    }

    public void remove() {
        if (mGuideView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mGuideView.getParent();
        if (parent != null) {
            parent.removeView(mGuideView);
        }
        // The field is cleared before onRemoved runs, so the listener may call show() again from
        // inside that callback.
        mGuideView = null;
        if (mListener != null) {
            mListener.onRemoved();
        }
    }

    /**
     * Non-static, so every draw and touch reads the enclosing guide's current lists and flags.
     */
    private class GuideView extends View {
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideView(Context context) {
            super(context);
            // With a software layer, the CLEAR paint erases pixels of this view only, leaving
            // transparent holes through which the activity shows.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Alpha 0xB0 is 176 of 255, roughly 69% opaque black.
            canvas.drawColor(Color.argb(0xB0, 0, 0, 0));
            for (int i = 0; i < mHighLightViews.size(); i++) {
                RectF rect = rectOf(mHighLightViews.get(i));
                if (mShapes.get(i) == SHAPE_CIRCLE) {
                    // The radius is half the larger side, so the whole view fits inside. A 100×40
                    // view gets radius 50 around its centre, which reaches past its top and
                    // bottom.
                    float radius = Math.max(rect.width(), rect.height()) / 2;
                    canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mClearPaint);
                } else {
                    canvas.drawRect(rect, mClearPaint);
                }
            }
            for (int i = 0; i < mIndicateImgs.size(); i++) {
                Drawable drawable = mIndicateImgs.get(i);
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                int x = mIndicatePositions.get(i)[0];
                int y = mIndicatePositions.get(i)[1];
                // Example: window width 1080, x = -20, image width 200 gives left = 1080 - 20 -
                // 200 = 860. The right edge then sits at 1060, 20 px in from the window's edge.
                int left = x >= 0 ? x : getWidth() + x - width;
                int top = y >= 0 ? y : getHeight() + y - height;
                drawable.setBounds(left, top, left + width, top + height);
                drawable.draw(canvas);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_UP acts. Returning true for every event (including DOWN) makes sure the
            // UP arrives and that no tap reaches the views underneath.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // With setEveryWhereTowClick(true) every tap counts. Otherwise the tap must fall
                // inside at least one highlighted view's rectangle.
                boolean clicked = mEveryWhereClick;
                for (View view : mHighLightViews) {
                    if (rectOf(view).contains(event.getX(), event.getY())) {
                        clicked = true;
                    }
                }
                // A local copy keeps onClick going to this listener even if onRemoved replaces it.
                OnGuideChangedListener listener = mListener;
                // Every tap closes the overlay, and always before onClick fires.
                remove();
                if (clicked && listener != null) {
                    listener.onClick();
                }
            }
            return true;
        }
    }
}
