// Stand-in for RongCloud IMKit's events: ConversationUnreadEvent is posted on RongContext's bus
// whenever a conversation's messages or unread state change, and the kit's screens refresh on it.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class Event {
    public static class ConversationUnreadEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationUnreadEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
