/*
 * Drives the pull gesture by hand. onInterceptTouchEvent screens touches and takes over only once
 * a pull passes the touch slop in an allowed direction while the child cannot scroll further that
 * way. onTouchEvent then tracks the pull distance, turns the spinner and requests layout, and
 * onLayout places the spinner from that distance. On release, finishDrag either drops back or
 * turns on refreshing and calls the listener. refreshing, dragDistance and fromTop are shared
 * between these steps, and while refreshing every touch passes to the child.
 */
package com.renterio.view.swipyrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Holds one scrolling child. Pulling down while the child is at its top asks the listener to
 * refresh; pulling up while the child is at its bottom asks it to load more, as far as the
 * direction allows. A spinner follows the pull and keeps turning while refreshing.
 * Subclasses add their child in initView, which runs from the constructor.
 */
public class SwipyRefreshLayout extends ViewGroup {
    /**
     * Sizes in dp, which the constructor turns into pixels with the screen density; at density 2,
     * 40 and 64 become 80 and 128.
     */
    private static final int SPINNER_DP = 40;
    private static final int TRIGGER_DP = 64;

    private final ImageView spinnerView;
    private final CircularProgressDrawable spinner;
    private final int touchSlop;
    private final int spinnerSize;
    /**
     * The pull distance at which a release triggers refresh or load more, and the furthest the
     * spinner follows the finger.
     */
    private final int triggerDistance;
    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener mListener;
    private boolean refreshing;
    /**
     * Which edge the current or last pull came from; it also decides which edge the spinner is
     * laid out at.
     */
    private boolean fromTop = true;
    private float downY;
    private boolean beingDragged;
    /**
     * Distance pulled in the pull's own direction, never below 0, and reset to 0 when the drag
     * ends.
     */
    private float dragDistance;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        spinnerSize = (int) (SPINNER_DP * density);
        triggerDistance = (int) (TRIGGER_DP * density);
        spinner = new CircularProgressDrawable(context);
        spinner.setStyle(CircularProgressDrawable.DEFAULT);
        spinnerView = new ImageView(context);
        spinnerView.setImageDrawable(spinner);
        spinnerView.setVisibility(GONE);
        spinnerView.setElevation(4 * density);
        // Added first, before any child from initView, so getTarget finds the content as the first
        // other child.
        addView(spinnerView);
        // Runs from the superclass constructor, before a subclass's field initializers, so a
        // subclass's initView cannot rely on its own fields being set yet.
        initView();
    }

    /**
     * Called once from the constructor; subclasses add their content here.
     */
    public void initView() {
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public OnRefreshListener getmListener() {
        return mListener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the turning spinner; the listener is not called from here.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            spinnerView.setVisibility(VISIBLE);
            spinner.start();
        } else {
            spinner.stop();
            spinnerView.setVisibility(GONE);
        }
        // Requested so that onLayout moves the spinner to its refreshing offset or away from it.
        requestLayout();
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            // The content is the first child that is not the spinner; measure and layout ignore
            // any further children.
            if (getChildAt(i) != spinnerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    public boolean canChildScrollDown() {
        View target = getTarget();
        return target != null && target.canScrollVertically(1);
    }

    /**
     * Any direction other than BOTTOM allows pulls from the top, and any other than TOP allows
     * pulls from the bottom, so other values allow both.
     */
    private boolean allowsTop() {
        return direction != SwipyRefreshLayoutDirection.BOTTOM;
    }

    private boolean allowsBottom() {
        return direction != SwipyRefreshLayoutDirection.TOP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, every touch goes to the child until setRefreshing(false) is called.
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, which then receives a
        // cancel.
        return beingDragged;
    }

    private void startDragIfPulled(float dy) {
        if (beingDragged) {
            return;
        }
        // The pull must pass the slop while the child is at its edge. With a slop of 16, a
        // downward move of 20 pixels starts a top pull only if the child cannot scroll up.
        if (dy > touchSlop && allowsTop() && !canChildScrollUp()) {
            fromTop = true;
            beingDragged = true;
        } else if (dy < -touchSlop && allowsBottom() && !canChildScrollDown()) {
            fromTop = false;
            beingDragged = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Claiming the down event is needed to receive the moves that follow when no child
                // took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY() - downY);
                if (beingDragged) {
                    // Measured along the pull, so pulling back past the start point clamps the
                    // distance to 0.
                    dragDistance = Math.max(0, fromTop ? event.getY() - downY : downY - event.getY());
                    spinnerView.setVisibility(VISIBLE);
                    // A fraction of the trigger distance: a 64-pixel pull of 128 turns the spinner
                    // half way, and anything beyond 128 stays at 1.
                    spinner.setProgressRotation(Math.min(1f, dragDistance / triggerDistance));
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    finishDrag();
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                dragDistance = 0;
                // A cancelled pull hides the spinner without calling the listener.
                setRefreshing(false);
                return false;
        }
        return true;
    }

    private void finishDrag() {
        // Checked before the reset, since dragDistance is cleared whichever way this ends.
        boolean pulledFar = dragDistance >= triggerDistance;
        dragDistance = 0;
        if (!pulledFar) {
            setRefreshing(false);
            return;
        }
        // Set before the listener runs, so a listener that finishes at once can turn it off again
        // with setRefreshing(false).
        setRefreshing(true);
        if (mListener != null) {
            if (fromTop) {
                mListener.onRefresh();
            } else {
                mListener.onLoadMore();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View target = getTarget();
        if (target != null) {
            // The content fills the area inside the padding exactly, and the spinner is a fixed
            // square of spinnerSize.
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int spinnerSpec = MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY);
        spinnerView.measure(spinnerSpec, spinnerSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        }
        // The spinner centre follows the pull up to the trigger distance, plus half of it while
        // refreshing. At density 2, a 200-pixel pull from the top gives offset min(200, 128) = 128
        // and top 128 - 40 = 88. Once refreshing, dragDistance is 0, so the offset is 64 and top
        // is 24.
        int offset = (int) Math.min(dragDistance, triggerDistance) + (refreshing ? triggerDistance / 2 : 0);
        int left = (width - spinnerSize) / 2;
        // A bottom pull measures the same offset up from the bottom edge.
        int top = fromTop ? offset - spinnerSize / 2 : height - offset - spinnerSize / 2;
        spinnerView.layout(left, top, left + spinnerSize, top + spinnerSize);
    }

    public interface OnRefreshListener {
        /**
         * Pulled from the top.
         */
        void onRefresh();

        /**
         * Pulled from the bottom.
         */
        void onLoadMore();
    }
}
