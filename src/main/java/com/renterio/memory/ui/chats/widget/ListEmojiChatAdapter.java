/*
 * Shows each Integer in its list as an image in the emoji_iv ImageView of one item view.
 * createNewHolder wraps each inflated item in ViewHolder, whose ivEmoji field is filled by the
 * matching binding class. onBindViewHolder then sets the image for that position. Every list
 * element must therefore be a resource id that ImageView can load.
 */
package com.renterio.memory.ui.chats.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;

import java.util.List;

/*
 *description    列表表情适配器
 */
public class ListEmojiChatAdapter extends BaseRecyclerAdapter<ListEmojiChatAdapter.ViewHolder, Integer> {

    public ListEmojiChatAdapter(Context context, List<Integer> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_emoji_chat_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The item is used directly as a resource id, such as R.raw.c001 supplied by
        // ChatEmojiWidget.
        holder.ivEmoji.setImageResource(getItem(position));
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.emoji_iv)
        ImageView ivEmoji;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
