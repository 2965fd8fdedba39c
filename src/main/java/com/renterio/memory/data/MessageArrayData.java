/*
 * Serializable notice message that can be built empty and filled by setters, or read straight from
 * a map of string fields, with the numeric type and the new flag converted from text to typed
 * values.
 */
package com.renterio.memory.data;

import java.util.Map;

public class MessageArrayData implements java.io.Serializable {
    private String id;
    private String tleid;
    private String title;
    private String content;
    private String created;
    private String url;
    private int type;
    private boolean isnew;

    public MessageArrayData() {
    }
    /** Takes the fields of a "MC:NoticeMsg" command message; "type" and "isnew" are numbers in text. */
    public MessageArrayData(Map<String, String> data) {
        id = data.get("id");
        tleid = data.get("tleid");
        title = data.get("title");
        content = data.get("content");
        created = data.get("created");
        url = data.get("url");
        // type stays 0 when the key is absent; a value that is not a decimal integer, such as ""
        // or "2a", makes parseInt throw NumberFormatException.
        if (data.get("type") != null) type = Integer.parseInt(data.get("type"));
        // Only the exact strings "1" and "true" count as new; "0", "TRUE", a missing key or null
        // all give false.
        isnew = "1".equals(data.get("isnew")) || "true".equals(data.get("isnew"));
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTleid() { return tleid; }
    public void setTleid(String tleid) { this.tleid = tleid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreated() { return created; }
    public void setCreated(String created) { this.created = created; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isnew() { return isnew; }
    public void setIsnew(boolean isnew) { this.isnew = isnew; }
}
