/*
 * Presents a list to a RecyclerView with an optional header and footer around it, converting
 * between adapter positions and list indices. getItemCount, getItemViewType and onBindViewHolder
 * each decide header and footer rows from whether customHeaderView and customFooterView are
 * non-null, so those fields must not change between a count and the binds that follow it.
 * Subclasses supply the layout resource through getViewId, build the holder in getHold and fill it
 * in initView, which receives a list index.
 */
package com.renterio.view.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

/**
 * Wraps list items with an optional header at position 0 and an optional footer at the last
 * position. Both come from the public fields, which RenterioRecyclerView sets in setAdapter.
 */
public abstract class AbstractRecycleAdapterImpl<T> extends RecyclerView.Adapter<CollectionViewHolder> {

    protected List<T> list;
    public AdapterView.OnItemClickListener mOnItemClickListener;
    public AdapterView.OnItemLongClickListener mOnItemLongClickListener;
    public View customHeaderView = null;
    public View customFooterView = null;
    /**
     * Items that report either value are treated as header or footer by onCreateViewHolder, when
     * the matching view is set, and by RenterioRecyclerView's span lookup.
     */
    public class VIEW_TYPES {
        public static final int HEADER = 7;
        public static final int FOOTER = HEADER + 1;
    }


    public AbstractRecycleAdapterImpl(List<T> list) {
        super();
        this.list = list;
    }

    /**
     * Takes a list index, not an adapter position; with a header set, adapter position 1 is
     * getItem(0).
     */
    public T getItem(int position) {
        return list.get(position);
    }


    /**
     * With a header, a footer and three items this returns 5: position 0 is the header, 1 to 3 are
     * list indices 0 to 2, and 4 is the footer.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if(customHeaderView!=null){
            count++;
        }
        if(customFooterView!=null){
            count++;
        }
        return getCount() + count;
    }

    /**
     * A null list counts as empty, so the header and footer still show.
     */
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(final CollectionViewHolder holder, int position) {
        boolean isHead = (this.customHeaderView != null && position == 0);
        boolean isFoot = (this.customFooterView != null && position == this.getItemCount() - 1);
        // Header and footer rows get no click listeners and no initView call; their views are
        // shown as they were passed in.
        if (!isHead && !isFoot) {
            if (customHeaderView != null) {
                // Shifts to a list index, e.g. adapter position 2 with a header becomes pos 1,
                // which the listeners receive as both position and id.
                position--;
            }
            final int pos = position;
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The AdapterView argument is null because no AdapterView exists here.
                        mOnItemClickListener.onItemClick(null, holder.itemView, pos, pos);
                    }
                });
            }
            if (mOnItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return mOnItemLongClickListener.onItemLongClick(null, holder.itemView, pos, pos);
                    }
                });
            }
            // The holder's fields are re-bound from its item view on each bind, before the
            // subclass fills them.
            holder.initView();
            initView(holder, position);
        }
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CollectionViewHolder holder = null;
        // Header and footer holders wrap the stored views directly; without the matching view, the
        // type falls through to getViewId like an item type.
        if(viewType==VIEW_TYPES.HEADER&&customHeaderView!=null){
            holder = new CollectionViewHolder(customHeaderView, parent.getContext());
        }else if(viewType==VIEW_TYPES.FOOTER&&customFooterView!=null){
            holder = new CollectionViewHolder(customFooterView, parent.getContext());
        }else {
            int resource = getViewId(viewType);
            holder = getHold(resource, parent.getContext());
        }
        return holder;
    }


    public abstract int getViewId(int viewType);

    public abstract CollectionViewHolder getHold(int resource, Context context);

    public abstract void initView(CollectionViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        // With both views set and an empty list the count is 2, so position 0 is the header and
        // position 1 the footer.
        if(customFooterView!=null&&position==getItemCount()-1){
            return VIEW_TYPES.FOOTER;
        }else if(customHeaderView!=null&&position==0){
            return VIEW_TYPES.HEADER;
        }
        if(customHeaderView!=null){
            position--;
        }
        // The base class's default type, 0, is returned for every item position.
        return super.getItemViewType(position);
    }

}
