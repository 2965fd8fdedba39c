package com.renterio.view.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener that keeps the first and last visible adapter positions and tells subclasses
 * about each move, its direction, the end of a scroll and reaching the last item.
 */
public abstract class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private int firstPosition;
    private int lastPosition;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        updatePositions(recyclerView);
        if (dy > 0) {
            onScrollDown();
        } else if (dy < 0) {
            onScrollUp();
        }
        onMoved(dx, dy);
    }

    /**
     * When a scroll comes to rest: onBottom if the last item is in view, then onStop.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            updatePositions(recyclerView);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 0 && lastPosition >= adapter.getItemCount() - 1) {
                onBottom();
            }
            onStop();
        }
    }

    private void updatePositions(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            firstPosition = min(staggered.findFirstVisibleItemPositions(null));
            lastPosition = max(staggered.findLastVisibleItemPositions(null));
        }
    }

    private static int min(int[] positions) {
        int result = positions.length == 0 ? RecyclerView.NO_POSITION : positions[0];
        for (int position : positions) {
            result = Math.min(result, position);
        }
        return result;
    }

    private static int max(int[] positions) {
        int result = RecyclerView.NO_POSITION;
        for (int position : positions) {
            result = Math.max(result, position);
        }
        return result;
    }

    /**
     * Forgets the positions seen, for a list whose data was replaced.
     */
    public void refresh() {
        firstPosition = 0;
        lastPosition = 0;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * The content moved back towards its start.
     */
    public void onScrollUp() {
    }

    /**
     * The content moved on towards its end.
     */
    public void onScrollDown() {
    }

    public void onBottom() {
    }

    public void onMoved(int distanceX, int distanceY) {
    }

    public void onStop() {
    }
}
