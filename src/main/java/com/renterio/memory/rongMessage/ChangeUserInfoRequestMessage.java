/*
 * Incoming bytes are parsed as UTF-8 JSON into three strings, and encode writes them back under
 * the same keys, so a message survives a round trip. There is no obtain factory or public
 * no-argument constructor, so instances come only from received bytes.
 */
package com.renterio.memory.rongMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The other side asks to exchange a contact detail: type "0" phone, "1" WeChat, "2" QQ; targetId is
 * the chat user who asked. Counted as unread.
 */
@MessageTag(value = "MC:ChangeUserInfoRequestMsg", flag = MessageTag.ISCOUNTED)
public class ChangeUserInfoRequestMessage extends MessageContent {
    private String message;
    private String type;
    private String targetId;

    public ChangeUserInfoRequestMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // A missing key becomes null rather than an empty string.
            message = json.optString("message", null);
            type = json.optString("type", null);
            targetId = json.optString("targetId", null);
        } catch (JSONException e) {
            // Bytes that are not valid JSON make construction fail with an
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public byte[] encode() {
        try {
            // JSONObject.put with a null value leaves that key out, so a null field decodes back
            // to null.
            return new JSONObject().put("message", message).put("type", type).put("targetId", targetId).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
