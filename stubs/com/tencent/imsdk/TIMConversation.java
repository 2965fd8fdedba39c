// Stand-in for Tencent IM SDK's conversation: the messages of one peer kept in the process; a sent
// message is stored as the logged-in user's, reported sent, and a one-to-one one is also stored,
// as received, in the peer's conversation with the sender.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null || user.isEmpty()) {
            callback.onError(6014, "not logged in");
            return;
        }
        msg.sent(user, System.currentTimeMillis() / 1000);
        synchronized (messages) {
            messages.add(msg);
        }
        if (type == TIMConversationType.C2C && !peer.equals(user)) {
            TIMConversation received = TIMManager.getInstance().getConversation(peer, type, user);
            synchronized (received.messages) {
                received.messages.add(msg.received());
            }
        }
        callback.onSuccess(msg);
    }

    /** Oldest first. */
    public List<TIMMessage> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }
}
