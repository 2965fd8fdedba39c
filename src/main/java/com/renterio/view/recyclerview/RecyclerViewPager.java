/*
 * Snapping comes from a SnapHelper that is replaced whole when the fling mode changes. A scroll
 * listener reads the snapped child when scrolling goes idle and passes its adapter position to
 * changePage. changePage also receives the target of each programmatic scroll. It alone updates
 * the current position and notifies listeners, and it skips repeats and NO_POSITION.
 */
package com.renterio.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that settles on whole pages. With single-page fling a fling moves one page at most;
 * otherwise it settles on the nearest page. The page in view is the current position, and every
 * change of it is reported to the page listeners.
 */
public class RecyclerViewPager extends RecyclerView {
    private final List<OnPageChangedListener> pageListeners = new ArrayList<>();
    private SnapHelper snapHelper;
    /**
     * Starts at 0, so settling on the first page before any other page is never reported.
     */
    private int currentPosition;
    /**
     * downX and downY hold the touch-down point and are used only while vSlop is set.
     */
    private boolean vSlop;
    private float downX;
    private float downY;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs before the scroll listener is added, so snapHelper is already set when the listener
        // reads it.
        setSinglePageFling(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && getLayoutManager() != null) {
                    // findSnapView gives null when there is no child to settle on, and nothing is
                    // reported then.
                    View page = snapHelper.findSnapView(getLayoutManager());
                    if (page != null) {
                        changePage(getChildAdapterPosition(page));
                    }
                }
            }
        });
    }

    public void setSinglePageFling(boolean singlePageFling) {
        if (snapHelper != null) {
            // The old helper must be detached first, because a SnapHelper will not attach to a
            // RecyclerView that already has a fling listener.
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = singlePageFling ? new PagerSnapHelper() : new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * When set, a drag that is more vertical than horizontal is left to the page's own children.
     */
    public void setVSlop(boolean vSlop) {
        this.vSlop = vSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (vSlop) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = e.getX();
                downY = e.getY();
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                    && Math.abs(e.getY() - downY) > Math.abs(e.getX() - downX)) {
                // For a move of 5 pixels across and 20 down, the drag is not intercepted and stays
                // with the children.
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // The target is reported at once, before a smooth scroll arrives there. When the scroll
        // settles on it, the idle check sees the same position and reports nothing again.
        changePage(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        changePage(position);
    }

    private void changePage(int position) {
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        int oldPosition = currentPosition;
        currentPosition = position;
        // Iterates over a copy, so a listener may add listeners while it is being notified. Moving
        // from page 2 to page 5 gives each listener OnPageChanged(2, 5).
        for (OnPageChangedListener listener : new ArrayList<>(pageListeners)) {
            listener.OnPageChanged(oldPosition, position);
        }
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageListeners.add(listener);
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }
}
