/*
 * Shows FriendInfo items as rows with an avatar, a nickname and a checked marker. The base adapter
 * inflates item_adapter_check_friend_view, and the nested ViewHolder binds its views. Selection
 * lives on each FriendInfo, so the owner changes isChecked and rebinds the row to update what the
 * user sees.
 */
package com.renterio.memory.ui.bigimage.share.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.CircleImageView;

import java.util.List;

public class ListCheckFriendAdapter extends BaseRecyclerAdapter<ListCheckFriendAdapter.ViewHolder, FriendInfo> {

    public ListCheckFriendAdapter(Context mContext, List<FriendInfo> datas) {
        super(mContext, datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_check_friend_view;
    }

    @Override
    public ListCheckFriendAdapter.ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The row's data is read from the base adapter's list at this position, so the list and
        // the adapter's count must agree.
        FriendInfo info = getItem(position);
        holder.civ.loadImage(info.getHead(),
                R.mipmap.ic_default_rect, 200,
                200);
        holder.tvName.setText(info.getNickname());
        // The checked state drives two views. A checked friend shows the check icon on a ui_bgs
        // background, and an unchecked one hides the icon with GONE and paints the row white.
        holder.ivCheck.setVisibility(info.isChecked() ? View.VISIBLE : View.GONE);
        holder.topLayout.setBackgroundColor(getColor(info.isChecked() ? R.color.ui_bgs : R.color.white));
    }

    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.top_layout)
        View topLayout;
        @BindView(R.id.civ)
        CircleImageView civ;
        @BindView(R.id.name_tv)
        TextView tvName;
        @BindView(R.id.check_iv)
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
