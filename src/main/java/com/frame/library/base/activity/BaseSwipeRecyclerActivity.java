/*
 * Wires a RecyclerView, its layout manager and a BaseRecyclerAdapter in one call, with this screen
 * as the click listener; subclasses override onItemClick to react to taps.
 */
package com.frame.library.base.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.library.base.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A refreshable list screen: arrayList is the data the adapter shows, item taps reach onItemClick.
 */
public abstract class BaseSwipeRecyclerActivity<T> extends BaseSwipeActivity implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * The adapter is passed in separately, so it shows this list only if the subclass built it
     * over arrayList.
     */
    protected List<T> arrayList = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected BaseRecyclerAdapter adapter;

    protected void bindSwipeRecycler(int id, BaseRecyclerAdapter adapter) {
        // Defaults to a vertical LinearLayoutManager.
        bindSwipeRecycler(id, new LinearLayoutManager(this), adapter);
    }

    /**
     * Call after setContentView. Until this runs, adapter is null and both notify methods throw.
     */
    protected void bindSwipeRecycler(int id, RecyclerView.LayoutManager layoutManager, BaseRecyclerAdapter adapter) {
        recyclerView = findViewById(id);
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
    }
}
