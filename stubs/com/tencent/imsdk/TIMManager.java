// Stand-in for Tencent IM SDK's manager: no Tencent server is reachable, so login accepts any
// non-empty id and signature, reports the connection to the app's listener, and conversations
// live in the process, each user's own (a one-to-one message reaches the peer's on sending).
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * Only keeps the config and returns true, whereas the SDK's init also starts the SDK.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /**
     * The callback runs at once on the caller's thread, while the SDK answers after reaching its
     * server.
     */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(6017, "invalid identifier or userSig");
            return;
        }
        loginUser = identifier;
        if (userConfig != null && userConfig.getConnectionListener() != null) userConfig.getConnectionListener().onConnected();
        callback.onSuccess();
    }

    public void logout(TIMCallBack callback) {
        loginUser = null;
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        return getConversation(loginUser, type, peer);
    }

    /** The conversation with peer as owner's side holds it. */
    synchronized TIMConversation getConversation(String owner, TIMConversationType type, String peer) {
        String key = owner + "/" + type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized List<TIMConversation> getConversations() {
        List<TIMConversation> list = new ArrayList<>();
        for (Map.Entry<String, TIMConversation> entry : conversations.entrySet())
            if (entry.getKey().startsWith(loginUser + "/")) list.add(entry.getValue());
        return list;
    }

    /**
     * Listeners are only stored here, and nothing in this stub calls them; the SDK passes them new
     * messages.
     */
    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
