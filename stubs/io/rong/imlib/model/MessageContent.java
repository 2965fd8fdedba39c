// Stand-in for RongCloud IM's MessageContent: a message body that encodes itself to bytes; each
// kind also has a constructor taking those bytes, which the store uses to decode it.
package io.rong.imlib.model;

public abstract class MessageContent {
    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
