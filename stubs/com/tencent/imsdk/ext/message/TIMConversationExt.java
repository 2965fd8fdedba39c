// Stand-in for Tencent IM SDK's conversation extension: unread count, local history and read marks.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Messages from the peer not yet marked read. */
    public long getUnreadMessageNum() {
        long unread = 0;
        for (TIMMessage message : conversation.getMessages()) if (!message.isSelf() && !message.isRead()) unread++;
        return unread;
    }

    /** Up to count messages before lastMsg (or the newest, when null), newest first. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        List<TIMMessage> all = conversation.getMessages();
        int end = lastMsg == null ? all.size() : all.indexOf(lastMsg);
        List<TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) page.add(all.get(i));
        callback.onSuccess(page);
    }

    /** Marks lastReadMsg and everything before it read. */
    public void setReadMessage(TIMMessage lastReadMsg, TIMCallBack callback) {
        List<TIMMessage> all = conversation.getMessages();
        int end = lastReadMsg == null ? all.size() - 1 : all.indexOf(lastReadMsg);
        for (int i = 0; i <= end; i++) all.get(i).setRead();
        callback.onSuccess();
    }
}
