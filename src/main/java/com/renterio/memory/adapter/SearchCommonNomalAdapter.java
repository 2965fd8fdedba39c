/*
 * Shows each common search keyword as a single text row in the adapter_search_common_nomal layout
 * and turns a tap on the row into a search. The click listener passes that row's keyword to the
 * SearchCommonViewPresenter given at construction. View holders are created with the adapter's
 * baseActivity as their context.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.SearchCommonNomalData;
import com.renterio.memory.viewPreseneter.SearchCommonViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class SearchCommonNomalAdapter extends MemoryBaseRecycleAdapter<SearchCommonNomalData> {

    private SearchCommonViewPresenter presenter;

    public SearchCommonNomalAdapter(List<SearchCommonNomalData> dataList, Context context, SearchCommonViewPresenter presenter) {
        super(dataList, context);
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_search_common_nomal;
    }

    @Override
    public CollectionViewHolder getHold(int viewId) {
        return new Hold(viewId, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        // The cast holds because getHold in this adapter returns only Hold instances.
        final Hold hold = (Hold) chold;
        final SearchCommonNomalData data = getItem(position);

        // The listener is reattached on every bind and captures this position's data, so a reused
        // row searches for its current keyword, not an earlier one.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.search(data.getKeyword());
            }
        });

        hold.seatch_tv.setText(data.getKeyword());
    }

    class Hold extends CollectionViewHolder {
        TextView seatch_tv;

        public Hold(int viewId, Context context) {
            super(viewId, context);
        }
    }
}
