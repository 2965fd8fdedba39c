/*
 * Shows a grid of 24 emoji images, eight per row, and reports the text code of a tapped emoji to a
 * registered listener. initView refills the inherited list with raw resource ids, binds a
 * ListEmojiChatAdapter over that list, and then adds spacing between cells. onItemClick looks up
 * the code at the clicked position in emojiArray. The image list and the code array are matched by
 * index, so their order and length must stay in step.
 */
package com.renterio.memory.ui.chats.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.views.BaseLinearRecyclerView;

/*
 *description  聊天内容的表情widget

 */
public class ChatEmojiWidget extends BaseLinearRecyclerView<Integer> {

    private ChatEmojiWidget.OnChatEmojiClickListener listener;

    /**
     * Index i is the code for the i-th image added in initView, so position 0 (R.raw.c001) sends
     * "[c01]"; adding an image without a code here makes a click on it throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] emojiArray = {
            "[c01]", "[c02]", "[c03]", "[c04]",
            "[c05]", "[c06]", "[c07]", "[c08]",
            "[c09]", "[c10]", "[c11]", "[c12]",
            "[c13]", "[c14]", "[c15]", "[c16]", "[c17]",
            "[c18]", "[c19]", "[c20]", "[c21]", "[c22]", "[c23]", "[c24]"
    };

    public ChatEmojiWidget(Context context) {
        super(context);
    }

    public ChatEmojiWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEmojiWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_chat_emoji_view;
    }

    @Override
    public void initView() {
        super.initView();
        // Cleared first so that a second initView call does not append another 24 copies.
        arrayList.clear();
        arrayList.add(R.raw.c001);
        arrayList.add(R.raw.c002);
        arrayList.add(R.raw.c003);
        arrayList.add(R.raw.c004);
        arrayList.add(R.raw.c005);
        arrayList.add(R.raw.c006);
        arrayList.add(R.raw.c007);
        arrayList.add(R.raw.c008);
        arrayList.add(R.raw.c009);
        arrayList.add(R.raw.c010);
        arrayList.add(R.raw.c011);
        arrayList.add(R.raw.c012);
        arrayList.add(R.raw.c013);
        arrayList.add(R.raw.c014);
        arrayList.add(R.raw.c015);
        arrayList.add(R.raw.c016);
        arrayList.add(R.raw.c017);
        arrayList.add(R.raw.c018);
        arrayList.add(R.raw.c019);
        arrayList.add(R.raw.c020);
        arrayList.add(R.raw.c021);
        arrayList.add(R.raw.c022);
        arrayList.add(R.raw.c023);
        arrayList.add(R.raw.c024);
        // A span count of 8 lays the 24 items out as three full rows.
        bindRecycler(R.id.emoji_recycler_view, new GridLayoutManager(getContext(), 8), new ListEmojiChatAdapter(getContext(), arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(8, 15));
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // With no listener registered, the click still reaches the base handler but no code is
        // reported.
        if (listener != null) {
            listener.onChatEmojiClick(emojiArray[position]);
        }
    }

    public void setOnChatEmojiClickListener(ChatEmojiWidget.OnChatEmojiClickListener listener) {
        this.listener = listener;
    }

    public interface OnChatEmojiClickListener {
        /**
         * The sign is one of the bracketed codes from emojiArray, such as "[c05]".
         */
        void onChatEmojiClick(String sign);
    }

}
