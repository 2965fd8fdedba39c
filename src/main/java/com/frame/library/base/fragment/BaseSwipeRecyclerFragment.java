/*
 * Combines pull-to-refresh and a list in one page. Both bind methods use
 * BaseFragment.findViewById, which searches rootView, so they must run after onCreateView, for
 * example in onActivityCreated. Failure, empty and offline callbacks end the spinner first, then
 * the parent classes hide the progress dialog and show the toast.
 */
package com.frame.library.base.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A refreshable list page: arrayList is what the adapter shows; startRefresh() shows the spinner and calls onRefresh().
 */
public abstract class BaseSwipeRecyclerFragment<T> extends BaseLoadFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * The adapter is supplied separately, so it shows this list only if it was built over it.
     */
    protected List<T> arrayList = new ArrayList<>();
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected BaseRecyclerAdapter adapter;

    protected void bindRefreshLayout(int id) {
        refreshLayout = findViewById(id);
        // The id must name a SwipeRefreshLayout in the page layout, or this call fails on null.
        refreshLayout.setOnRefreshListener(this);
    }

    protected void bindSwipeRecycler(int id, BaseRecyclerAdapter adapter) {
        // Defaults to a vertical LinearLayoutManager on the fragment's context.
        bindSwipeRecycler(id, new LinearLayoutManager(getContext()), adapter);
    }

    protected void bindSwipeRecycler(int id, RecyclerView.LayoutManager layoutManager, BaseRecyclerAdapter adapter) {
        recyclerView = findViewById(id);
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Row taps reach this page's onItemClick, which does nothing until overridden.
        adapter.setOnItemClickListener(this);
    }

    public void startRefresh() {
        if (refreshLayout != null) refreshLayout.setRefreshing(true);
        // onRefresh() is called directly, whether or not a refresh layout is bound.
        onRefresh();
    }

    public void stopRefresh() {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    public void notifyDataSetChanged() {
        // Throws on null until bindSwipeRecycler has set adapter.
        adapter.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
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
