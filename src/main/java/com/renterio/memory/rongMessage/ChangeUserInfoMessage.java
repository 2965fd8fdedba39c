package com.renterio.memory.rongMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A local notice in a private chat saying we asked the other side to exchange a contact detail
 * (phone, WeChat or QQ); stored, never counted as unread.
 */
@MessageTag(value = "MC:ChangeUserInfoMsg", flag = MessageTag.ISPERSISTED)
public class ChangeUserInfoMessage extends MessageContent {
    private String message;

    private ChangeUserInfoMessage() {
    }

    public ChangeUserInfoMessage(byte[] data) {
        try {
            message = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("message", null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static ChangeUserInfoMessage obtain(String message) {
        ChangeUserInfoMessage changeUserInfoMessage = new ChangeUserInfoMessage();
        changeUserInfoMessage.message = message;
        return changeUserInfoMessage;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("message", message).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
