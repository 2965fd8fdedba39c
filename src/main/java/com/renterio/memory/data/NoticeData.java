package com.renterio.memory.data;

public class NoticeData implements java.io.Serializable {
    private String tleid;
    private String title;
    private String content;
    private String url;
    private String creattime;
    private int num;

    public String getTleid() { return tleid; }
    public void setTleid(String tleid) { this.tleid = tleid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getCreattime() { return creattime; }
    public void setCreattime(String creattime) { this.creattime = creattime; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
}
