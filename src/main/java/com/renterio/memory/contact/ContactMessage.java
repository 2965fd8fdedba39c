/*
 * Turns a contact card into a UTF-8 JSON object with "id", "name" and "imgUrl" keys so Rong IM can
 * send and store it. The byte constructor reads back what encode produced.
 */
package com.renterio.memory.contact;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A contact card: the user's id, name and portrait url, as put in the send intent by
 * IContactCardClickListener.onSendContatcCard ("contactId", "contactName", "contactUrl").
 */
@MessageTag(value = "MC:ContactMsg", flag = MessageTag.ISCOUNTED)
public class ContactMessage extends MessageContent {
    private String id;
    private String name;
    private String imgUrl;

    public ContactMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // An absent key yields null rather than an empty string.
            id = json.optString("id", null);
            name = json.optString("name", null);
            imgUrl = json.optString("imgUrl", null);
        } catch (JSONException e) {
            // Malformed bytes fail as an IllegalArgumentException instead of producing a
            // half-filled card.
            throw new IllegalArgumentException(e);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public byte[] encode() {
        try {
            // A null field is dropped by JSONObject.put, so it is missing from the JSON and
            // decodes back to null through the optString fallback.
            return new JSONObject().put("id", id).put("name", name).put("imgUrl", imgUrl).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
