/*
 * Base for composite views that show a list. A subclass binds a RecyclerView and adapter by id
 * with bindRecycler, fills arrayList for the adapter, and calls notifyDataSetChanged after
 * changing it. The view registers itself as the adapter's click listener, so taps arrive at
 * onItemClick, which does nothing unless overridden.
 */
package com.frame.library.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.library.base.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A composite view holding a list: arrayList is what the adapter shows, taps reach onItemClick.
 */
public abstract class BaseLinearRecyclerView<T> extends BaseLinearView implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Has no initialiser, so the list made by initView during the base constructor is kept; a
     * subclass overriding initView must call super.initView() or the list stays null.
     */
    protected List<T> arrayList;
    protected RecyclerView recyclerView;
    protected BaseRecyclerAdapter adapter;

    public BaseLinearRecyclerView(Context context) {
        super(context);
    }

    public BaseLinearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Runs from the base constructor, before field initialisers of this class.
        if (arrayList == null) arrayList = new ArrayList<>();
    }

    protected void bindRecycler(int id, BaseRecyclerAdapter adapter) {
        bindRecycler(id, new LinearLayoutManager(getContext()), adapter);
    }

    protected void bindRecycler(int id, RecyclerView.LayoutManager layoutManager, BaseRecyclerAdapter adapter) {
        recyclerView = findViewById(id);
        this.adapter = adapter;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Needs bindRecycler first, since adapter is null until then.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
    }
}
