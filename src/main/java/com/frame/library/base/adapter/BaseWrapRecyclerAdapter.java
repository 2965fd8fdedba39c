package com.frame.library.base.adapter;

import android.content.Context;

import com.frame.library.base.holder.BaseRecyclerHolder;

import java.util.List;

/**
 * The adapter of a WrapRecylcerView (rows that wrap like words); taps reach its OnItemClickListener.
 */
public abstract class BaseWrapRecyclerAdapter<VH extends BaseRecyclerHolder, T> extends BaseRecyclerAdapter<VH, T> {
    public interface OnItemClickListener extends BaseRecyclerAdapter.OnItemClickListener {
    }

    public BaseWrapRecyclerAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
