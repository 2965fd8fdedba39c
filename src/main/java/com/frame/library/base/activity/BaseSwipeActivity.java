/*
 * Ties a pull-to-refresh layout to this screen. Each failure, empty or offline callback ends the
 * spinner first, then falls through to the dialog and toast handling of the parent classes.
 */
package com.frame.library.base.activity;

import com.frame.library.api.https.BaseResponse;
import com.frame.library.refresh.SwipeRefreshLayout;

/**
 * A screen whose content refreshes by pull or by startRefresh(), which shows the spinner and calls onRefresh().
 */
public abstract class BaseSwipeActivity extends BaseLoadActivity implements SwipeRefreshLayout.OnRefreshListener {
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Call this after setContentView, for example in initView(). The id must name a
     * SwipeRefreshLayout in the layout, or setOnRefreshListener fails on null.
     */
    protected void bindRefreshLayout(int id) {
        refreshLayout = findViewById(id);
        refreshLayout.setOnRefreshListener(this);
    }

    public void startRefresh() {
        // onRefresh() is called directly, so it runs even when no refresh layout is bound.
        if (refreshLayout != null) refreshLayout.setRefreshing(true);
        onRefresh();
    }

    public void stopRefresh() {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    @Override
    public void requestFailure(BaseResponse response) {
        stopRefresh();
        super.requestFailure(response);
    }

    @Override
    public void requestNoContent(BaseResponse response) {
        stopRefresh();
        super.requestNoContent(response);
    }

    @Override
    public void requestNoNetwork(BaseResponse response) {
        stopRefresh();
        super.requestNoNetwork(response);
    }
}
