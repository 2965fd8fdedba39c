/*
 * Fills one item per FriendInfo in the given list with a round avatar and the nickname, inflating
 * item_adapter_share_friend_view and keeping its two views in ViewHolder.
 */
package com.renterio.memory.ui.bigimage.share.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.CircleImageView;

import java.util.List;

/**
 * The friends picked to receive the shared pictures: avatar and nickname in a horizontal row.
 */
public class ListShareFriendAdapter extends BaseRecyclerAdapter<ListShareFriendAdapter.ViewHolder, FriendInfo> {

    /**
     * The list passed in is the adapter's data; onBindViewHolder reads entries by position through
     * getItem.
     */
    public ListShareFriendAdapter(Context context, List<FriendInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_share_friend_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FriendInfo info = getItem(position);
        // Avatar and name are set on every bind because holders are recycled between positions, so
        // a stale friend would otherwise stay visible.
        holder.civ.loadImage(info.getHead(), R.mipmap.ic_default_rect, 200, 200);
        holder.tvName.setText(info.getNickname());
    }

    public class ViewHolder extends BaseRecyclerHolder {
        CircleImageView civ;
        TextView tvName;

        /**
         * The two child views are looked up once per holder rather than on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.civ);
            tvName = itemView.findViewById(R.id.name_tv);
        }
    }
}
