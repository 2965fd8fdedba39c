/*
 * Shows friends in a recycler list: the base adapter uses item_adapter_ositem_friend_view for each
 * row, createNewHolder wraps that view in a ViewHolder whose annotated fields receive the avatar
 * and name views, and onBindViewHolder fills them from the FriendInfo at the row's position.
 */
package com.renterio.memory.ui.noticesearch.adapters;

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

public class ListSOItemFriendAdapter extends BaseRecyclerAdapter<ListSOItemFriendAdapter.ViewHolder, FriendInfo> {


    public ListSOItemFriendAdapter(Context context, List<FriendInfo> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_ositem_friend_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The base class binding runs first, then this row's avatar and nickname overwrite
        // whatever a recycled holder last showed, so no stale friend survives a rebind.
        super.onBindViewHolder(holder, position);
        FriendInfo friendInfo = getItem(position);
        // The image comes from the item's head value, with ic_default_rect and the numbers 200,
        // 200 passed alongside it.
        holder.civ.loadImage(friendInfo.getHead(), R.mipmap.ic_default_rect, 200, 200);
        holder.tvName.setText(friendInfo.getNickname());
    }

    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.civ)
        CircleImageView civ;
        @BindView(R.id.name_tv)
        TextView tvName;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
