/*
 * Binds each NoticeInfo of the notice list to a row with the sender's avatar, nickname and the
 * notice text. Every field is set on each bind, so a recycled row keeps nothing from earlier
 * items.
 */
package com.renterio.memory.ui.noticesearch.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.noticesearch.NoticeInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.CircleImageView;

import java.util.List;

/**
 * 通知、动态列表：发起人头像、昵称和内容
 */
public class ListNoticeListAdapter extends BaseRecyclerAdapter<ListNoticeListAdapter.ViewHolder, NoticeInfo> {

    public ListNoticeListAdapter(Context context, List<NoticeInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_notice_list_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        NoticeInfo info = getItem(position);
        // The avatar URL goes to CircleImageView.loadImage with R.mipmap.ic_default_rect as the
        // default image.
        holder.civ.loadImage(info.getHead(), R.mipmap.ic_default_rect, 200, 200);
        holder.tvName.setText(info.getNickname());
        holder.tvContent.setText(info.getContent());
    }

    /**
     * Holds the avatar, nickname and content views, each looked up once by id when the holder is
     * created.
     */
    public class ViewHolder extends BaseRecyclerHolder {
        CircleImageView civ;
        TextView tvName;
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            civ = itemView.findViewById(R.id.civ);
            tvName = itemView.findViewById(R.id.name_tv);
            tvContent = itemView.findViewById(R.id.content_tv);
        }
    }
}
