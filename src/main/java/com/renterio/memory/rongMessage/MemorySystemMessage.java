package com.renterio.memory.rongMessage;

import com.renterio.memory.data.MessageArrayData;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A timeline notice in the SYSTEM conversation of that timeline. isSystem 1 is a system notice, 0 an
 * action by the user uid (nickname); invite is set on invitations; extra holds the portrait url or a
 * comment id.
 */
@MessageTag(value = "MC:MemorySystem", flag = MessageTag.ISCOUNTED)
public class MemorySystemMessage extends MessageContent {
    private String id;
    private String title;
    private String url;
    private String message;
    private String uid;
    private String nickname;
    private String extra;
    private String invite;
    private int isSystem;

    private MemorySystemMessage() {
    }

    public MemorySystemMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            id = json.optString("id", null);
            title = json.optString("title", null);
            url = json.optString("url", null);
            message = json.optString("message", null);
            uid = json.optString("uid", null);
            nickname = json.optString("nickname", null);
            extra = json.optString("extra", null);
            invite = json.optString("invite", null);
            isSystem = json.optInt("isSystem");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A notice fetched from the server's list (request 1032), kept locally as the latest of its timeline. */
    public static MemorySystemMessage obtain(MessageArrayData data) {
        MemorySystemMessage systemMessage = new MemorySystemMessage();
        systemMessage.id = data.getId();
        systemMessage.title = data.getTitle();
        systemMessage.url = data.getUrl();
        systemMessage.message = data.getContent();
        systemMessage.extra = ""; // the notice list shows extra + message
        systemMessage.isSystem = 1;
        if (data.getType() == 1) systemMessage.invite = "invite"; // an invitation: the notices' 邀请 page searches for "invite"
        return systemMessage;
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }

    public String getUrl() { return url; }

    public String getMessage() { return message; }

    public String getUid() { return uid; }

    public String getNickname() { return nickname; }

    public String getExtra() { return extra; }

    public void setExtra(String extra) { this.extra = extra; }

    public String getInvite() { return invite; }

    public int getIsSystem() { return isSystem; }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("id", id).put("title", title).put("url", url).put("message", message).put("uid", uid)
                    .put("nickname", nickname).put("extra", extra).put("invite", invite).put("isSystem", isSystem)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
