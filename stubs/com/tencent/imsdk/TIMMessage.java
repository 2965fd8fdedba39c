// Stand-in for Tencent IM SDK's message: its elements, sender, time (seconds) and read state, kept
// by the in-process TIMConversation it was sent in.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private boolean self;
    private long timestamp;
    private boolean read;

    /** Adds an element; 0 on success, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public long timestamp() {
        return timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead() {
        read = true;
    }

    /** The message as its receiver holds it: the same elements, sender and time, not its own. */
    TIMMessage received() {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.sender = sender;
        copy.timestamp = timestamp;
        return copy;
    }

    void sent(String sender, long timestamp) {
        this.sender = sender;
        this.self = true;
        this.timestamp = timestamp;
    }
}
