/*
 * Base RecyclerView adapter over a list, with an optional header view before the items and an
 * optional footer view after them. Subclasses map view types to ids and holders through getViewId
 * and getHold and bind rows in initView. When a header is present the base class shifts positions
 * down by one, so listeners and initView receive list indices. The header and footer rows are
 * never bound.
 */
package com.renterio.view.Adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public abstract class RecycleAdapterImpl<T> extends RecyclerView.Adapter<CollectionViewHolder> {
    protected List<T> list;
    protected Context context;
    protected Activity baseActivity;
    public AdapterView.OnItemClickListener mOnItemClickListener;
    public AdapterView.OnItemLongClickListener mOnItemLongClickListener;
    public View customHeaderView = null;
    public View customFooterView = null;

    public RecycleAdapterImpl(List<T> list, Context context) {
        this.list = list;
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        baseActivity = (Activity) this.context;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * List size plus one each for header and footer; 5 items with both give 7.
     */
    @Override
    public int getItemCount() {

        int itemnum = 0;
        if (customHeaderView != null)
            itemnum++;
        if (customFooterView != null)
            itemnum++;

        return itemnum + getCount();
    }


    public abstract int getViewId(int viewType);

    public abstract CollectionViewHolder getHold(int viewId);

    public int getCount() {
        return list.size();
    }

    public abstract void initView(CollectionViewHolder holder, int position);

    @Override
    public void onBindViewHolder(final CollectionViewHolder holder, int position) {

        // Skips the header row (position 0 when a header is set) and the footer row (last position
        // when a footer is set); only data rows are bound.
        if (customHeaderView == null || position != 0)
            if (customFooterView == null || position != getItemCount() - 1) {

                // Converts adapter position to list index; with a header, position 3 binds item 2.
                if (customHeaderView != null) {
                    position -= 1;
                }

                final int pos = position;

                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Listeners receive a null parent and the list index as both position
                            // and id.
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

                holder.initView();
                initView(holder, position);
            }
    }

    /**
     * Codes returned by getItemViewType for the header and footer rows; onCreateViewHolder uses
     * the header or footer view only when the code matches and that view is set.
     */
    public class VIEW_TYPES {
        public static final int HEADER = 7;
        public static final int FOOTER = 8;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CollectionViewHolder vh;

        if (viewType == VIEW_TYPES.HEADER && customHeaderView != null) {
            vh = new CollectionViewHolder(customHeaderView, context);
            return vh;
        }

        if (viewType == VIEW_TYPES.FOOTER && customFooterView != null) {
            vh = new CollectionViewHolder(customFooterView, context);
            return vh;
        }

        vh = getHold(getViewId(viewType));

        return vh;
    }

    @Override
    public int getItemViewType(int position) {

        // The footer is checked first; with an empty list, a footer and no header, position 0 is
        // the footer.
        if (customFooterView != null && position == getItemCount() - 1) {
            return VIEW_TYPES.FOOTER;
        }

        if (customHeaderView != null && position == 0) {
            return VIEW_TYPES.HEADER;
        }

        // Data rows use the base Adapter's type, which is 0 unless overridden, with the header
        // offset removed.
        return customHeaderView != null ? super.getItemViewType(position - 1) : super.getItemViewType(position);

    }

    /**
     * Empty hook; subclasses may override it.
     */
    public void setScrolling(boolean isScrolling) {

    }

    /**
     * On a staggered grid, the holder's row spans every column; under other layout managers it is
     * left unchanged.
     */
    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

}
