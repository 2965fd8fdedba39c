/*
 * Shows groups of CATagInfo entries, where each outer item is a whole list drawn in its own nested
 * WrapRecylcerView. Binding a row builds a fresh ListTagItemAdapter for that group. A tap on an
 * entry opens the tag details screen for the tapped entry.
 */
package com.renterio.memory.ui.mine.tagcloud.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.cloud.CATagInfo;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.adapter.BaseWrapRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.wrap.WrapRecylcerView;

import java.util.List;

public class ListTwoCaTagAdapter extends BaseRecyclerAdapter<ListTwoCaTagAdapter.ViewHolder, List<CATagInfo>> {
    public ListTwoCaTagAdapter(Context context, List<List<CATagInfo>> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_new_two_ca_tag_cloud_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        List<CATagInfo> tagInfos = getItem(position);
        // A new inner adapter is built on every bind, so a recycled row never keeps the previous
        // group's adapter or click listener.
        ListTagItemAdapter adapter = new ListTagItemAdapter(getContext(), tagInfos);
        adapter.setOnItemClickListener(new BaseWrapRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // This position is the index inside the inner group, not the outer row, so it
                // indexes the tagInfos captured from the enclosing bind.
                UISkipUtils.startCATagDetailsAct(getContext(), tagInfos.get(position));
            }
        });
        holder.recylcerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.wrap_recycler_view)
        WrapRecylcerView recylcerView;


        public ViewHolder(View view) {
            super(view);
        }
    }
}
