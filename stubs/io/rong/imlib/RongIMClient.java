// Stand-in for RongCloud IM's client (io.rong.imlib.RongIMClient): no RongCloud server is reachable,
// so this keeps conversations and messages in the process. connect takes the user's id from the
// token ("<user id>;<secret>", as the stand-in server hands it out), messages are stored as their
// encoded bytes decoded again through the registered types, unread counts follow
// MessageTag.ISCOUNTED, and every change is posted on RongContext's event bus.
package io.rong.imlib;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.Event;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Every method here runs, and calls its callback, on the calling thread before it returns, whereas
 * the library works on its own threads and answers later.
 */
public class RongIMClient {
    public enum ErrorCode { UNKNOWN, NOT_CONNECTED, REJECTED_BY_BLACKLIST, PARAMETER_ERROR }

    public enum BlacklistStatus { IN_BLACK_LIST, NOT_IN_BLACK_LIST }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT }

        void onChanged(ConnectionStatus connectionStatus);
    }

    /**
     * The listener set below is never called here, because incoming messages only arrive through
     * insertIncomingMessage; the library calls it for each message received from the server.
     */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /**
     * Nothing here ever reports typing status, so this listener is never called; the library calls
     * it when the other side types.
     */
    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener onReceiveMessageListener;
    private static TypingStatusListener typingStatusListener;

    static {
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, ImageMessage.class, VoiceMessage.class,
                CommandMessage.class, InformationNotificationMessage.class)) {
            registerMessageType(type);
        }
    }

    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Set<String> blacklist = new HashSet<>();
    private String currentUserId;
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    /**
     * No server is asked: the user id is the token's text before its first semicolon. For "u1;abc"
     * it is "u1", and a token without a semicolon is taken whole. The status listener hears
     * CONNECTING and then CONNECTED at once.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            changeStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) callback.onTokenIncorrect();
            return instance;
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        instance.currentUserId = token.split(";")[0];
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) callback.onSuccess(instance.currentUserId);
        return instance;
    }

    private static void changeStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (connectionStatusListener != null) connectionStatusListener.onChanged(status);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Only the user id is cleared. Messages and conversations stay in this one store, which the
     * next user to connect shares; the library keeps a separate store for each user.
     */
    public void logout() {
        currentUserId = null;
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /**
     * Stores a message: its content goes through encode and the registered type's byte[]
     * constructor, as a database would return it. Contents whose tag is not persisted are only
     * numbered, not kept.
     */
    private Message store(Message message, MessageContent content, Message.MessageDirection direction, String senderUserId,
                          Message.SentStatus sentStatus, long sentTime) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        synchronized (this) {
            message.setMessageId(nextMessageId++);
            message.setUId(UUID.randomUUID().toString());
            message.setMessageDirection(direction);
            message.setSenderUserId(senderUserId);
            message.setSentStatus(sentStatus);
            message.setSentTime(sentTime);
            message.setObjectName(tag == null ? null : tag.value());
            message.setContent(decode(message.getObjectName(), content));
            if (tag != null && (tag.flag() & MessageTag.ISPERSISTED) == 0) return message;
            messages.add(message);
            Conversation conversation = conversations.get(key(message.getConversationType(), message.getTargetId()));
            if (conversation == null) {
                conversation = new Conversation(message.getConversationType(), message.getTargetId());
                conversations.put(key(message.getConversationType(), message.getTargetId()), conversation);
            }
            conversation.setLatest(message);
            if (direction == Message.MessageDirection.RECEIVE && tag != null && (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED
                    && !message.getReceivedStatus().isRead()) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
        changed(message.getConversationType(), message.getTargetId());
        return message;
    }

    private static MessageContent decode(String objectName, MessageContent content) {
        Class<? extends MessageContent> type = objectName == null ? null : messageTypes.get(objectName);
        if (type == null) return content;
        try {
            return type.getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (Exception e) {
            throw new IllegalStateException("cannot decode " + objectName, e);
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private void changed(Conversation.ConversationType type, String targetId) {
        RongContext.getInstance().getEventBus().post(new Event.ConversationUnreadEvent(type, targetId));
    }

    /**
     * pushContent and pushData are ignored here, while the library uses them for the push
     * notification. Nothing leaves the process: the message counts as SENT at once unless no user
     * is connected or the target is in this client's blacklist.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        boolean blocked = blacklist.contains(message.getTargetId());
        store(message, message.getContent(), Message.MessageDirection.SEND, currentUserId, Message.SentStatus.SENDING, System.currentTimeMillis());
        if (callback != null) callback.onAttached(message);
        if (currentUserId == null || blocked) {
            message.setSentStatus(Message.SentStatus.FAILED);
            changed(message.getConversationType(), message.getTargetId());
            if (callback != null) callback.onError(message, blocked ? ErrorCode.REJECTED_BY_BLACKLIST : ErrorCode.NOT_CONNECTED);
            return;
        }
        message.setSentStatus(Message.SentStatus.SENT);
        changed(message.getConversationType(), message.getTargetId());
        if (callback != null) callback.onSuccess(message);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content,
                                      long sentTime, ResultCallback<Message> callback) {
        Message message = store(Message.obtain(targetId, type, content), content, Message.MessageDirection.SEND, currentUserId, sentStatus, sentTime);
        if (callback != null) callback.onSuccess(message);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, Message.ReceivedStatus receivedStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setReceivedStatus(receivedStatus);
        store(message, content, Message.MessageDirection.RECEIVE, senderUserId, Message.SentStatus.RECEIVED, System.currentTimeMillis());
        if (callback != null) callback.onSuccess(message);
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content, ResultCallback<Message> callback) {
        Message message = store(Message.obtain(targetId, type, content), content, Message.MessageDirection.SEND,
                senderUserId == null ? currentUserId : senderUserId, Message.SentStatus.SENT, System.currentTimeMillis());
        if (callback != null) callback.onSuccess(message);
    }

    /** Newest first. */
    private synchronized List<Message> history(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) list.add(message);
        }
        return list;
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        List<Message> list = history(type, targetId);
        callback.onSuccess(new ArrayList<>(list.subList(0, Math.min(count, list.size()))));
    }

    public void getMessageByUid(String uid, ResultCallback callback) {
        synchronized (this) {
            for (Message message : messages) {
                if (message.getUId().equals(uid)) {
                    callback.onSuccess(message);
                    return;
                }
            }
        }
        callback.onError(ErrorCode.PARAMETER_ERROR);
    }

    private static boolean matches(Message message, String keyword) {
        return new String(message.getContent().encode(), StandardCharsets.UTF_8).contains(keyword);
    }

    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime,
                               ResultCallback<List<Message>> callback) {
        List<Message> found = new ArrayList<>();
        for (Message message : history(type, targetId)) {
            if (found.size() < count && (beginTime == 0 || message.getSentTime() < beginTime) && matches(message, keyword)) found.add(message);
        }
        callback.onSuccess(found);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        Set<Message> removed = new HashSet<>();
        synchronized (this) {
            for (Message message : messages) {
                for (int id : messageIds) if (message.getMessageId() == id) removed.add(message);
            }
            messages.removeAll(removed);
        }
        for (Message message : removed) refresh(message.getConversationType(), message.getTargetId());
        callback.onSuccess(!removed.isEmpty());
    }

    /** Recomputes a conversation's latest message and unread count from the stored messages. */
    private void refresh(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null) return;
            List<Message> list = history(type, targetId);
            int unread = 0;
            for (Message message : list) {
                MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && !message.getReceivedStatus().isRead()
                        && tag != null && (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) unread++;
            }
            conversation.setLatest(list.isEmpty() ? null : list.get(0));
            conversation.setUnreadMessageCount(unread);
        }
        changed(type, targetId);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        Message target = null;
        synchronized (this) {
            for (Message message : messages) if (message.getMessageId() == messageId) target = message;
        }
        if (target != null) {
            target.setReceivedStatus(status);
            refresh(target.getConversationType(), target.getTargetId());
        }
        if (callback != null) callback.onSuccess(target != null);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        for (Message message : history(type, targetId)) message.getReceivedStatus().setRead();
        refresh(type, targetId);
        if (callback != null) callback.onSuccess(true);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        List<Message> list = history(type, targetId);
        synchronized (this) {
            messages.removeAll(list);
        }
        refresh(type, targetId);
        if (callback != null) callback.onSuccess(true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
        }
        changed(type, targetId);
        if (callback != null) callback.onSuccess(removed);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation;
        synchronized (this) {
            conversation = conversations.get(key(type, targetId));
        }
        callback.onSuccess(conversation);
    }

    /** Conversations of the given types, latest first. */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (Arrays.asList(types).contains(conversation.getConversationType())) list.add(conversation);
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count, Conversation.ConversationType... types) {
        List<Conversation> page = new ArrayList<>();
        for (Conversation conversation : getConversationList(types)) {
            if (page.size() < count && (timeStamp == 0 || conversation.getSentTime() < timeStamp)) page.add(conversation);
        }
        callback.onSuccess(page);
    }

    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        List<SearchConversationResult> results = new ArrayList<>();
        for (Conversation conversation : getConversationList(types)) {
            int count = 0;
            for (Message message : history(conversation.getConversationType(), conversation.getTargetId())) {
                if (Arrays.asList(objectNames).contains(message.getObjectName()) && matches(message, keyword)) count++;
            }
            if (count > 0) results.add(new SearchConversationResult(conversation, count));
        }
        callback.onSuccess(results);
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversationList(types)) count += conversation.getUnreadMessageCount();
        return count;
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        callback.onSuccess(blacklist.contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    /**
     * The blacklist is only a set held in this process and the callback fires at once; the library
     * records the change on the server.
     */
    public void addToBlacklist(String userId, OperationCallback callback) {
        blacklist.add(userId);
        callback.onSuccess();
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        blacklist.remove(userId);
        callback.onSuccess();
    }
}
