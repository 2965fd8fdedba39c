/*
 * Serializable entry holding a uid, head, nickname, describe text, modified time and an ismine
 * flag. It also has an int nowLine and a boolean isExpand, which default to 0 and false until set.
 * Every field is kept as given through plain getters and setters.
 */
package com.renterio.memory.data;

public class Describes implements java.io.Serializable {
    private String uid;
    private String head;
    private String nickname;
    private String describe;
    private String modified;
    private boolean ismine;
    /**
     * Nothing here bounds the value; negative numbers are stored as given.
     */
    private int nowLine;
    /**
     * Named with an is- prefix, so its accessors are isExpand() and setIsExpand().
     */
    private boolean isExpand;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getDescribe() { return describe; }
    public void setDescribe(String describe) { this.describe = describe; }
    public String getModified() { return modified; }
    public void setModified(String modified) { this.modified = modified; }
    public boolean ismine() { return ismine; }
    public void setIsmine(boolean ismine) { this.ismine = ismine; }
    public int getNowLine() { return nowLine; }
    public void setNowLine(int nowLine) { this.nowLine = nowLine; }
    public boolean isExpand() { return isExpand; }
    public void setIsExpand(boolean isExpand) { this.isExpand = isExpand; }
}
