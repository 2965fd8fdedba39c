/*
 * obtain builds a local instance, and the byte constructor rebuilds one from stored UTF-8 JSON.
 * Both use the single "message" key that encode writes, so the text survives a round trip.
 */
package com.renterio.memory.rongMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A local safety warning shown centred in a private chat; stored, but never counted as unread.
 */
@MessageTag(value = "MC:WarningMsg", flag = MessageTag.ISPERSISTED)
public class WarningMessage extends MessageContent {
    private String message;

    /**
     * Private, so code outside this class can create an instance only through obtain or from
     * bytes.
     */
    private WarningMessage() {
    }

    public WarningMessage(byte[] data) {
        try {
            // A missing "message" key yields null. Malformed JSON fails with an
            // IllegalArgumentException.
            message = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("message", null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static WarningMessage obtain(String message) {
        WarningMessage warningMessage = new WarningMessage();
        warningMessage.message = message;
        return warningMessage;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        try {
            // A null message is left out of the JSON and decodes back to null.
            return new JSONObject().put("message", message).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
