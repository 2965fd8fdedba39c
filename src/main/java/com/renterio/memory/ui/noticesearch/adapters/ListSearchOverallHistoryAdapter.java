/*
 * Shows the search history keywords, one string per cell, in the same cell layout as the tag
 * adapter of this package. The base adapter inflates the layout and builds each holder through
 * createNewHolder, and binding writes the keyword string straight into the holder's text view.
 */
package com.renterio.memory.ui.noticesearch.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.frame.library.base.adapter.BaseWrapRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;

import java.util.List;

/**
 * 搜索历史，一个关键字一格
 */
public class ListSearchOverallHistoryAdapter extends BaseWrapRecyclerAdapter<ListSearchOverallHistoryAdapter.ViewHolder, String> {

    public ListSearchOverallHistoryAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_search_word_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The list element itself is the text: no formatting is applied, so the stored keyword is
        // displayed unchanged.
        holder.tv.setText(getItem(position));
    }

    public class ViewHolder extends BaseRecyclerHolder {
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
