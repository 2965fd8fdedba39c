/*
 * Shows a story's members as avatar cells with names, optionally capped to the first count items
 * and optionally with an add entry at position 0. getItemCount applies the cap unless showAll is
 * set, and onBindViewHolder chooses, for each position, between the add entry and the member's
 * FriendInfo. setShowAll refreshes the list itself, but setIsAdd only changes the flag, so the
 * caller must refresh the list for the change to show.
 */
package com.renterio.memory.ui.storys.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.CircleImageView;

import java.util.List;

/**
 * 故事成员：一行 count 个头像，showAll 为 false 时只显示第一行。isAdd 时第 0 个是添加入口。
 */
public class ListStoryMemberAdapter extends BaseRecyclerAdapter<ListStoryMemberAdapter.ViewHolder, FriendInfo> {

    /**
     * The most cells shown while showAll is false; for example, with 12 members and count 5, only
     * the first 5 appear.
     */
    private int count;
    private boolean isAdd;
    private boolean showAll;

    public ListStoryMemberAdapter(Context context, List<FriendInfo> data, int count, boolean isAdd) {
        super(context, data);
        this.count = count;
        this.isAdd = isAdd;
    }

    /**
     * Does not call notifyDataSetChanged, so cells already on screen keep their old content until
     * the next refresh.
     */
    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        return showAll ? size : Math.min(size, count);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_story_member_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The add cell replaces data item 0 rather than shifting the list, so that item's
        // FriendInfo is not displayed while isAdd is true.
        if (position == 0 && isAdd) {
            holder.civ.setImageResource(R.drawable.ic_story_member_add);
            holder.tv.setText(R.string.story_member_add);
        } else {
            FriendInfo info = getItem(position);
            holder.civ.loadImage(info.getHead(), R.mipmap.ic_default_rect, 100, 100);
            holder.tv.setText(info.getName());
        }
    }

    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.item_civ)
        CircleImageView civ;
        @BindView(R.id.item_tv)
        TextView tv;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
