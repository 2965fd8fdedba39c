/*
 * Base for list adapters. It keeps the caller's list itself, so changes the caller makes show
 * after a notify call. Subclasses give the row layout and holder and bind data in
 * onBindViewHolder, which must call super to keep the row click.
 */
package com.frame.library.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.rxnet.utils.Logger;

import java.util.List;

/**
 * A list adapter over the caller's own list: rows inflate getLayoutId(), holders come from
 * createNewHolder, and a tap on a row reaches the OnItemClickListener with its position.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerHolder, T> extends RecyclerView.Adapter<VH> {
    protected Logger logger = new Logger(this);
    private final Context context;
    private final List<T> list;
    protected OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, View view, int position);
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getLayoutId();

    public abstract VH createNewHolder(View view);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        return createNewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not bind time, so after inserts or removals the
            // tap reports where the row is now. A row being removed reports NO_POSITION and is
            // ignored. The listener is also read at that moment, so setting it after binding still
            // works.
            int current = holder.getAdapterPosition();
            if (onItemClickListener != null && current != RecyclerView.NO_POSITION) onItemClickListener.onItemClick(holder, v, current);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException outside 0 to getItemCount()-1.
        return list.get(position);
    }

    public List<T> getArrayList() {
        return list;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
