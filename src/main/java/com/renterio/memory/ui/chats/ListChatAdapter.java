/*
 * Binds each TIMMessage to one row: the row's gravity puts it on the sender's side and the
 * message's elements fill a text view and an image view. Both views start hidden and are shown
 * only by an element that uses them, so a message with no such element leaves an empty row. If a
 * message holds several elements of one kind, the last one is what stays shown.
 */
package com.renterio.memory.ui.chats;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renterio.memory.R;
import com.renterio.memory.api.data.chats.ChatCustomInfo;
import com.renterio.memory.api.utils.GsonUtils;
import com.renterio.memory.widget.emoji.view.EmojiTextView;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.NetImageView;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.List;

/**
 * 单聊消息列表：文本（带表情）、本地图片、网络图片（自定义消息type 1）
 */
public class ListChatAdapter extends BaseRecyclerAdapter<ListChatAdapter.ViewHolder, TIMMessage> {

    public ListChatAdapter(Context context, List<TIMMessage> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_chat_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TIMMessage message = getItem(position);
        // The user's own messages on the right, the friend's on the left.
        ((LinearLayout) holder.itemView).setGravity(message.isSelf() ? Gravity.END : Gravity.START);
        // Holders are recycled, so both views are reset before the elements of this message are
        // applied.
        holder.tvContent.setVisibility(View.GONE);
        holder.ivImg.setVisibility(View.GONE);
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            switch (elem.getType()) {
                case Text:
                    holder.tvContent.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(((TIMTextElem) elem).getText());
                    break;
                case Image:
                    holder.ivImg.setVisibility(View.VISIBLE);
                    // Image elements load from the element's local path.
                    holder.ivImg.loadImage(((TIMImageElem) elem).getPath(), R.mipmap.ic_default_rect, 300, 300);
                    break;
                case Custom:
                    // Custom element data is JSON bytes, turned into a String with the platform
                    // default charset before parsing.
                    ChatCustomInfo customInfo = GsonUtils.analysisJson(new String(((TIMCustomElem) elem).getData()), ChatCustomInfo.class);
                    // Only type 1 carries an image URL; a null result or any other type leaves the
                    // row without an image.
                    if (customInfo != null && customInfo.getType() == 1) {
                        holder.ivImg.setVisibility(View.VISIBLE);
                        holder.ivImg.loadImage(customInfo.getUrl(), R.mipmap.ic_default_rect, 300, 300);
                    }
                    break;
            }
        }
    }

    public class ViewHolder extends BaseRecyclerHolder {
        EmojiTextView tvContent;
        NetImageView ivImg;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.content_tv);
            ivImg = itemView.findViewById(R.id.img_iv);
        }
    }
}
