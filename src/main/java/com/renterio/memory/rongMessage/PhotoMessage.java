package com.renterio.memory.rongMessage;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Photo data pushed by the server; the body is kept as the JSON text it arrives in. Not stored.
 */
@MessageTag(value = "MC:PhotoMsg", flag = MessageTag.NONE)
public class PhotoMessage extends MessageContent {
    private final String data;

    public PhotoMessage(byte[] data) {
        this.data = new String(data, StandardCharsets.UTF_8);
    }

    public String getData() {
        return data;
    }

    @Override
    public byte[] encode() {
        return data.getBytes(StandardCharsets.UTF_8);
    }
}
