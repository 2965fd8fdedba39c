/*
 * Lists FriendInfo rows for picking members, each with an avatar, a name and a check box. The
 * check box is set from info.isChecked on bind. Its click listener writes the box's new state back
 * into the same FriendInfo, so the selection lives in the data list rather than in the recycled
 * views.
 */
package com.renterio.memory.ui.friends.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.CircleImageView;

import java.util.List;

/**
 * 添加成员列表：头像、名字和选中框，点选切换FriendInfo的checked
 */
public class ListAddFriendAdapter extends BaseRecyclerAdapter<ListAddFriendAdapter.ViewHolder, FriendInfo> {

    public ListAddFriendAdapter(Context context, List<FriendInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_add_friend_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final FriendInfo info = getItem(position);
        holder.civ.loadImage(info.getHead(), R.mipmap.ic_default_rect, 200, 200);
        holder.tvName.setText(info.getName());
        // setChecked does not fire the OnClickListener below, so restoring the state on bind never
        // writes back into info.
        holder.cb.setChecked(info.isChecked());
        // A new listener is set on every bind and captures this row's info, so a recycled holder's
        // box never updates the item it showed earlier.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onClick runs, the CheckBox has already toggled, so isChecked returns the
                // new state.
                info.setChecked(holder.cb.isChecked());
                // AddFriendsAcitivity keeps the rows tagged "check" across a new search.
                info.setNameascii(holder.cb.isChecked() ? "check" : null);
            }
        });
    }

    public class ViewHolder extends BaseRecyclerHolder {
        CircleImageView civ;
        TextView tvName;
        CheckBox cb;

        public ViewHolder(View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.civ);
            tvName = itemView.findViewById(R.id.name_tv);
            cb = itemView.findViewById(R.id.check_cb);
        }
    }
}
