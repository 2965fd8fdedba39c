/*
 * A RecyclerView that keeps one header view, one footer view and the item listeners, and hands
 * them to the adapter only when setAdapter is called, so setting any of them afterwards has no
 * effect until an adapter is set again. Position-based scrolling treats its argument as a list
 * index and adds one when a header is set. Grid layouts get a span lookup that widens header and
 * footer rows to the full span count.
 */
package com.renterio.view.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renterio.view.Adapter.AbstractRecycleAdapterImpl;

public class RenterioRecyclerView extends RecyclerView {

    /**
     * The click listener belongs to this instance. It is copied into an
     * adapter only during setAdapter, so set it before calling setAdapter.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = null;
    public AdapterView.OnItemLongClickListener mOnItemLongClickListener = null;
    private View mHeaderView = null;
    private View mFooterView = null;



    public RenterioRecyclerView(Context context) {
        super(context);
    }

    public RenterioRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenterioRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        // The span count is read once here, so the lookup does not see later changes to it.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager lm = (GridLayoutManager) layoutManager;
            lm.setSpanSizeLookup(new GridSpanSizeLookup(lm.getSpanCount()));
        } else if (layoutManager instanceof RenterioStaggeredGridLayoutManager) {
            RenterioStaggeredGridLayoutManager lm = (RenterioStaggeredGridLayoutManager) layoutManager;
            lm.setSpanSizeLookup(new GridSpanSizeLookup(lm.getSpanCount()));
        }
    }

    /**
     * Replaces any earlier header; it is only stored here and reaches the adapter in setAdapter.
     */
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Exposes the protected computeVerticalScrollOffset to callers outside the view.
     */
    public int getcomputeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }


    public void addFooterView(View footerView) {
        mFooterView = footerView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Adapters of neither kind below are set without a header, footer or listeners.
        if(adapter instanceof AbstractRecycleAdapterImpl){
            ((AbstractRecycleAdapterImpl) adapter).mOnItemClickListener = mOnItemClickListener;
            ((AbstractRecycleAdapterImpl) adapter).mOnItemLongClickListener = mOnItemLongClickListener;
            ((AbstractRecycleAdapterImpl) adapter).customHeaderView = mHeaderView;
            ((AbstractRecycleAdapterImpl) adapter).customFooterView = mFooterView;
        } else if (adapter instanceof com.renterio.view.Adapter.RecycleAdapterImpl) {
            // the app's adapters (base/MemoryBaseRecycleAdapter) take the same header, footer and listeners
            ((com.renterio.view.Adapter.RecycleAdapterImpl) adapter).mOnItemClickListener = mOnItemClickListener;
            ((com.renterio.view.Adapter.RecycleAdapterImpl) adapter).mOnItemLongClickListener = mOnItemLongClickListener;
            ((com.renterio.view.Adapter.RecycleAdapterImpl) adapter).customHeaderView = mHeaderView;
            ((com.renterio.view.Adapter.RecycleAdapterImpl) adapter).customFooterView = mFooterView;
        }
    }


    @Override
    public void smoothScrollToPosition(int position) {
        // Example: with a header, smoothScrollToPosition(3) scrolls to adapter position 4, which
        // is list item 3; a footer shifts nothing.
        super.smoothScrollToPosition((mHeaderView != null) ? (position + 1) : position);
    }

    /**
     * Calls the base method directly, skipping the shift, so with a header it scrolls to the
     * header itself.
     */
    public void smootmScrollToTop() {
        super.smoothScrollToPosition(0);
    }

    /**
     * Goes through the shifted scrollToPosition, so with a header it lands on the first list item,
     * not on the header.
     */
    public void scrollToTop() {
        this.scrollToPosition(0);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition((mHeaderView != null) ? (position + 1) : position);
    }

    private class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private int mSpanSize = 1;

        public GridSpanSizeLookup(int spanSize) {
            mSpanSize = spanSize;
        }

        @Override
        public int getSpanSize(int position) {
            // The adapter is read at lookup time, so the lookup follows whichever adapter is
            // current.
            Adapter adapter = getAdapter();
            // Example with three columns: header and footer rows take all 3 spans, and every other
            // row takes 1.
            return (adapter.getItemViewType(position) == AbstractRecycleAdapterImpl.VIEW_TYPES.HEADER || adapter
                    .getItemViewType(position) == AbstractRecycleAdapterImpl.VIEW_TYPES.FOOTER) ? mSpanSize : 1;
        }
    }


    /**
     * Only stored; it reaches the adapter in setAdapter.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }
}
