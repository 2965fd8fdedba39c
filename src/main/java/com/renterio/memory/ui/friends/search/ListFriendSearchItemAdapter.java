/*
 * Binds each FSItemInfo of one search group to a row that shows only the story title, using
 * BaseWrapRecyclerAdapter.
 */
package com.renterio.memory.ui.friends.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.FSItemInfo;
import com.frame.library.base.adapter.BaseWrapRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;

import java.util.List;

/**
 * 一个分组里的故事：故事标题
 */
public class ListFriendSearchItemAdapter extends BaseWrapRecyclerAdapter<ListFriendSearchItemAdapter.ViewHolder, FSItemInfo> {

    public ListFriendSearchItemAdapter(Context context, List<FSItemInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_friend_search_item_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only the title is bound, and no other FSItemInfo field appears in this row.
        holder.tvTitle.setText(getItem(position).getEventtitle());
    }

    /**
     * Holder with the single title view, found once by id when the holder is created.
     */
    public class ViewHolder extends BaseRecyclerHolder {
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.title_tv);
        }
    }
}
