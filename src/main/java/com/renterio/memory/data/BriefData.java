/*
 * Serializable record of an id, a uid, text content and an int type, with plain getters and
 * setters. The one-argument constructor sets only content.
 */
package com.renterio.memory.data;

public class BriefData implements java.io.Serializable {
    private String id;
    private String uid;
    private String content;
    private int type;

    /**
     * The two defined type codes, 1 and 2; the default type 0 matches neither.
     */
    public static final int typeConcentrate = 1;
    public static final int typeTelp = 2;
    public BriefData() {
    }
    public BriefData(String content) {
        this.content = content;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
