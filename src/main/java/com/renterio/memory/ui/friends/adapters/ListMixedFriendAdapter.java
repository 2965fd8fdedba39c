/*
 * Shows the friend list rows and lets the user edit a friend's remark. Each bind fills the avatar,
 * the name, the shared-story count and the unread count, which it queries from IMApi by the
 * friend's tencent identifier. The remark button opens a ModifyRemarkDialog with the row's
 * position and FriendInfo. The adapter is that dialog's listener, so it receives the new remark in
 * onModifyRemark, stores it on the item and rebinds that one row. The dialogs are shown on the
 * FragmentManager passed to the constructor.
 */
package com.renterio.memory.ui.friends.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.imsdk.IMApi;
import com.renterio.memory.ui.friends.fragments.ModifyRemarkDialog;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.CircleImageView;

import java.util.List;

/**
 * 好友列表：头像、名字（备注优先）、共同故事数、未读消息数，备注按钮打开修改备注框
 */
public class ListMixedFriendAdapter extends BaseRecyclerAdapter<ListMixedFriendAdapter.ViewHolder, FriendInfo> implements ModifyRemarkDialog.OnModifyRemarkListener {

    private FragmentManager fragmentManager;

    public ListMixedFriendAdapter(Context context, List<FriendInfo> list, FragmentManager fragmentManager) {
        super(context, list);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_mixed_friend_view;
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
        // The count is put in front of the caption; for example, a num of 3 shows as 3 followed by
        // the shared-stories text.
        holder.tvNum.setText(info.getNum() + "个共同故事");
        // The unread count is read from IMApi on each bind rather than stored on FriendInfo, so
        // rebinding the row is what refreshes it.
        long unread = IMApi.getInstance().getUnReadMsgNum(info.getTencent_identifier());
        holder.tvMsgNum.setText(String.valueOf(unread));
        // Zero unread hides the badge, and any positive count shows it with the number.
        holder.tvMsgNum.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.tvRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, not at bind time, so the dialog
                // carries the row's current place even if rows have moved since the bind.
                new ModifyRemarkDialog().setData(holder.getAdapterPosition(), info)
                        .setOnModifyRemarkListener(ListMixedFriendAdapter.this)
                        .show(fragmentManager);
            }
        });
    }

    @Override
    public void onModifyRemark(int position, String remark) {
        // position is the value the dialog was opened with. The remark is set on that item, and
        // only its row is rebound.
        getItem(position).setRemark(remark);
        notifyItemChanged(position);
    }

    public class ViewHolder extends BaseRecyclerHolder {
        CircleImageView civ;
        TextView tvName;
        TextView tvNum;
        TextView tvMsgNum;
        TextView tvRemark;

        public ViewHolder(View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.civ);
            tvName = itemView.findViewById(R.id.name_tv);
            tvNum = itemView.findViewById(R.id.num_tv);
            tvMsgNum = itemView.findViewById(R.id.msg_num_tv);
            tvRemark = itemView.findViewById(R.id.remark_tv);
        }
    }
}
