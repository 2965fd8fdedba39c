/*
 * Adds paging: a LoadMoreScroll listener on the list calls requestMore, which starts loadMore()
 * only when no refresh is running. reset() re-arms the trigger in both stopRefresh and
 * notifyDataSetChanged. Since the parent's failure, empty and offline callbacks call stopRefresh,
 * a failed page load re-arms it too.
 */
package com.frame.library.base.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.refresh.LoadMoreScroll;

/**
 * A list screen that also pages: scrolling to the last item calls loadMore() once, until the list
 * changes again (notifyDataSetChanged) or a refresh ends.
 */
public abstract class BaseSwipeRecyclerMoreActivity<T> extends BaseSwipeRecyclerActivity<T> {
    private final LoadMoreScroll loadMoreScroll = new LoadMoreScroll(this::requestMore);

    public abstract void loadMore();

    protected void bindSwipeMoreRecycler(int id, BaseRecyclerAdapter adapter) {
        bindSwipeMoreRecycler(id, new LinearLayoutManager(this), adapter);
    }

    protected void bindSwipeMoreRecycler(int id, RecyclerView.LayoutManager layoutManager, BaseRecyclerAdapter adapter) {
        bindSwipeRecycler(id, layoutManager, adapter);
        recyclerView.addOnScrollListener(loadMoreScroll);
    }

    private void requestMore() {
        // With no refresh layout bound, every trigger loads more. With one bound, a
        // pull-to-refresh in progress blocks paging, so the two requests do not overlap.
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
