/*
 * Displays search results grouped by month: each outer row shows an FSInfo's year-month title
 * above a nested recycler that lists that group's FSItemInfo entries. onBindViewHolder builds a
 * fresh ListFriendSearchItemAdapter for the group each time a row is bound. A tap in the nested
 * list opens the story detail screen for that item's tleid.
 */
package com.renterio.memory.ui.friends.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.FSInfo;
import com.renterio.memory.api.data.friends.FSItemInfo;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.adapter.BaseWrapRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.wrap.WrapRecylcerView;

import java.util.List;

/**
 * 按月分组
 */

public class ListFriendSearchAdapter extends BaseRecyclerAdapter<ListFriendSearchAdapter.ViewHolder, FSInfo> {

    public ListFriendSearchAdapter(Context context, List<FSInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_friend_search_view;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final FSInfo info = getItem(position);
        holder.tvTitle.setText(info.getYearMonth());
        // A new adapter on every bind means a recycled holder never keeps the previous group's
        // items.
        ListFriendSearchItemAdapter adapter = new ListFriendSearchItemAdapter(getContext(), info.getList());
        holder.recylcerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseWrapRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                // The inner position indexes this group's own list, not the outer one; e.g. the
                // second item in the March group is info.getList().get(1).
                FSItemInfo info1 = info.getList().get(position);
                UISkipUtils.startStoryDetailsAct(getContext(), info1.getTleid());
            }
        });
        adapter.notifyDataSetChanged();

    }

    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.title_tv)
        TextView tvTitle;
        @BindView(R.id.wrap_recycler_view)
        WrapRecylcerView recylcerView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
