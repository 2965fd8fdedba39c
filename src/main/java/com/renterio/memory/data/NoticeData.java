/*
 * Serializable notice with a story id (tleid), a title, content and url, a creation time as a
 * long, its own id, an invite string and an int count num, all held as set.
 */
package com.renterio.memory.data;

public class NoticeData implements java.io.Serializable {
    private String tleid;
    private String title;
    private String content;
    private String url;
    /**
     * A long here, unlike the string creation time in MessageArrayData; its unit is whatever the
     * caller stores.
     */
    private long creattime;
    private String id;
    private String invite;
    private int num;

    public String getTleid() { return tleid; }
    public void setTleid(String tleid) { this.tleid = tleid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getCreattime() { return creattime; }
    public void setCreattime(long creattime) { this.creattime = creattime; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getInvite() { return invite; }
    public void setInvite(String invite) { this.invite = invite; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
}
