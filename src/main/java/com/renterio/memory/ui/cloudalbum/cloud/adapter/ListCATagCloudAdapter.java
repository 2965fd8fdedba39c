/*
 * Binds each row of a list of tag lists to a layout holding a LadderRecylcerView.
 */
package com.renterio.memory.ui.cloudalbum.cloud.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.renterio.memory.R;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.wrap.LadderRecylcerView;

import java.util.List;

/**
 * The item type is List<String>, so the constructor takes a list of lists, one inner list per row.
 */
public class ListCATagCloudAdapter extends BaseRecyclerAdapter <ListCATagCloudAdapter.ViewHolder,List<String>>{


    public ListCATagCloudAdapter( Context context, List<List<String>> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_ca_tag_cloud_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        List<String> tags = getItem(position);

    }


    public class ViewHolder extends BaseRecyclerHolder{
        /**
         * Bound by the id wrap_recycler_view; the field name keeps its spelling and must match the
         * binder, which assigns recylcerView.
         */
        @BindView(R.id.wrap_recycler_view)
        LadderRecylcerView recylcerView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
