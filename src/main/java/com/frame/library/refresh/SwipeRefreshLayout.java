package com.frame.library.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-to-refresh container of the framework's list screens.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {
    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A part of the layout that shows refresh progress. */
    public interface RefreshInternal {
        View getView();
    }

    /** The spinner that appears above the content while refreshing. */
    public RefreshInternal getRefreshHeader() {
        return () -> getChildAt(0);
    }

    /** This layout pulls only from the top: the same spinner shows the progress of loading more. */
    public RefreshInternal getRefreshFooter() {
        return getRefreshHeader();
    }

    /** Hides the spinner once a refresh has ended. */
    public void finishRefresh() {
        setRefreshing(false);
    }
}
