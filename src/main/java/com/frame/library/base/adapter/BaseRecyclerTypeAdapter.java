/*
 * Lets each view type have its own layout and holder, because onCreateViewHolder passes the type
 * to both abstract methods. The one-argument forms the parent requires resolve to type 0. That is
 * also the type RecyclerView reports unless getItemViewType is overridden.
 */
package com.frame.library.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.frame.library.base.holder.BaseRecyclerTypeHolder;

import java.util.List;

/**
 * A list adapter with several row kinds: the layout and the holder are picked by view type.
 */
public abstract class BaseRecyclerTypeAdapter<VH extends BaseRecyclerTypeHolder, T> extends BaseRecyclerAdapter<VH, T> {
    public BaseRecyclerTypeAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public abstract int getLayoutId(int viewType);

    public abstract VH createNewHolder(View view, int viewType);

    @Override
    public int getLayoutId() {
        return getLayoutId(0);
    }

    @Override
    public VH createNewHolder(View view) {
        return createNewHolder(view, 0);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates like the parent, but the layout and holder are chosen by viewType.
        return createNewHolder(LayoutInflater.from(getContext()).inflate(getLayoutId(viewType), parent, false), viewType);
    }
}
