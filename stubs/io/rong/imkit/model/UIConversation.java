// Stand-in for RongCloud IMKit's UIConversation: one row of the conversation list, either one
// conversation or all conversations of a gathered type (gatheredConversations: target id -> unread).
package io.rong.imkit.model;

import android.text.Spannable;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private final Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private MessageContent messageContent;
    private long time;
    private int unReadMessageCount;
    private final boolean gathered;
    private final Map<String, Integer> gatheredConversations = new HashMap<>();

    private UIConversation(Conversation.ConversationType conversationType, boolean gathered) {
        this.conversationType = conversationType;
        this.gathered = gathered;
    }

    public static UIConversation obtain(Conversation conversation, boolean gathered) {
        UIConversation uiConversation = new UIConversation(conversation.getConversationType(), gathered);
        uiConversation.add(conversation);
        return uiConversation;
    }

    /** Adds a conversation of the same type to a gathered row; the latest one leads the row. */
    public void add(Conversation conversation) {
        gatheredConversations.put(conversation.getTargetId(), conversation.getUnreadMessageCount());
        unReadMessageCount += conversation.getUnreadMessageCount();
        if (targetId == null || conversation.getSentTime() > time) {
            targetId = conversation.getTargetId();
            messageContent = conversation.getLatestMessage();
            time = conversation.getSentTime();
        }
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public String getConversationTargetId() { return targetId; }

    public String getUIConversationTitle() { return title; }

    public void setUIConversationTitle(String title) { this.title = title; }

    public MessageContent getMessageContent() { return messageContent; }

    public long getUIConversationTime() { return time; }

    public int getUnReadMessageCount() { return unReadMessageCount; }

    public boolean getConversationGatherState() { return gathered; }

    /** The summary the latest message's registered provider gives. */
    @SuppressWarnings("unchecked")
    public Spannable getConversationContent() {
        if (messageContent == null) return null;
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(messageContent.getClass());
        return provider == null ? null : provider.getContentSummary(messageContent);
    }
}
