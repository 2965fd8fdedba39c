/*
 * Binds each CATagInfo of one tag-cloud row to a cell showing the tag's name, using
 * BaseWrapRecyclerAdapter.
 */
package com.renterio.memory.ui.mine.tagcloud.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.cloud.CATagInfo;
import com.frame.library.base.adapter.BaseWrapRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;

import java.util.List;

/**
 * One row of the tag cloud: its tags' names, wrapping like words.
 */
public class ListTagItemAdapter extends BaseWrapRecyclerAdapter<ListTagItemAdapter.ViewHolder, CATagInfo> {
    public ListTagItemAdapter(Context context, List<CATagInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_tag_item_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only getTag_name is shown. Two entries with the same name still get separate cells, one
        // per list entry.
        holder.tvTag.setText(getItem(position).getTag_name());
    }

    /**
     * Holder with the single tag view, found once by id.
     */
    public class ViewHolder extends BaseRecyclerHolder {
        TextView tvTag;

        public ViewHolder(View view) {
            super(view);
            tvTag = view.findViewById(R.id.tag_tv);
        }
    }
}
