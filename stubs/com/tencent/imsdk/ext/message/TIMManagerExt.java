// Stand-in for Tencent IM SDK's manager extension: local storage set-up and the conversation list.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

public class TIMManagerExt {
    private static final TIMManagerExt instance = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return instance;
    }

    /** Storage is the process's memory, ready at once. */
    public void initStorage(String identifier, TIMCallBack callback) {
        callback.onSuccess();
    }

    /** Conversations that hold messages. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversations()) {
            if (!conversation.getMessages().isEmpty()) list.add(conversation);
        }
        return list;
    }
}
