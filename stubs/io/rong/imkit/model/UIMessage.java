// Stand-in for RongCloud IMKit's UIMessage: a stored message as one row of a conversation screen.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class UIMessage {
    private final Message message;
    private int progress;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() { return message; }

    public MessageContent getContent() { return message.getContent(); }

    public String getUId() { return message.getUId(); }

    public int getMessageId() { return message.getMessageId(); }

    public Message.MessageDirection getMessageDirection() { return message.getMessageDirection(); }

    public Message.SentStatus getSentStatus() { return message.getSentStatus(); }

    public long getSentTime() { return message.getSentTime(); }

    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; }
}
