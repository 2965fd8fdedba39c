/*
 * Adds paging to a swipe-refresh list. bindSwipeMoreRecycler binds the list through the parent
 * class and attaches one LoadMoreScroll, which calls requestMore when the last item shows. The
 * listener then stays quiet until stopRefresh or notifyDataSetChanged resets it.
 */
package com.frame.library.base.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.refresh.LoadMoreScroll;

/**
 * A list page that also pages: scrolling to the last item calls loadMore() once until the list changes.
 */
public abstract class BaseSwipeRecyclerMoreFragment<T> extends BaseSwipeRecyclerFragment<T> {
    private final LoadMoreScroll loadMoreScroll = new LoadMoreScroll(this::requestMore);

    public abstract void loadMore();

    protected void bindSwipeMoreRecycler(int id, BaseRecyclerAdapter adapter) {
        bindSwipeMoreRecycler(id, new LinearLayoutManager(getContext()), adapter);
    }

    protected void bindSwipeMoreRecycler(int id, RecyclerView.LayoutManager layoutManager, BaseRecyclerAdapter adapter) {
        bindSwipeRecycler(id, layoutManager, adapter);
        recyclerView.addOnScrollListener(loadMoreScroll);
    }

    private void requestMore() {
        // While a refresh runs the request is dropped, yet the listener has already counted it, so
        // nothing more loads until a reset.
        if (refreshLayout == null || !refreshLayout.isRefreshing()) loadMore();
    }

    @Override
    public void stopRefresh() {
        super.stopRefresh();
        loadMoreScroll.reset();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        loadMoreScroll.reset();
    }
}
