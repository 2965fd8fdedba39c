/*
 * Serializable comment record of thirteen fields: twelve strings and the boolean ismine. Each
 * field has one plain getter and one setter, and nothing is derived or checked.
 */
package com.renterio.memory.data;

public class CommentData implements java.io.Serializable {
    private String id;
    private String pid;
    private String attid;
    /**
     * Kept as text, unlike the int type in BriefData, so comparisons must use string equality.
     */
    private String type;
    private String content;
    /**
     * Stored exactly as received, with no date parsing.
     */
    private String created;
    private String head;
    private String nickname;
    private String p_content;
    private String p_nickname;
    private String url;
    private String big_url;
    /**
     * False until setIsmine is called; its getter is named ismine() rather than isIsmine().
     */
    private boolean ismine;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getAttid() { return attid; }
    public void setAttid(String attid) { this.attid = attid; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreated() { return created; }
    public void setCreated(String created) { this.created = created; }
    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getP_content() { return p_content; }
    public void setP_content(String p_content) { this.p_content = p_content; }
    public String getP_nickname() { return p_nickname; }
    public void setP_nickname(String p_nickname) { this.p_nickname = p_nickname; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getBig_url() { return big_url; }
    public void setBig_url(String big_url) { this.big_url = big_url; }
    public boolean ismine() { return ismine; }
    public void setIsmine(boolean ismine) { this.ismine = ismine; }
}
