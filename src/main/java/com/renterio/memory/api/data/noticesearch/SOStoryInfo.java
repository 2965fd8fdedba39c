/*
 * Mutable bean for one story hit in global search. occurtime and location are plain strings, so no
 * date parsing or formatting happens here. tleid is a primitive int and is 0 when never set.
 */
package com.renterio.memory.api.data.noticesearch;

/**
 * 全局搜索结果中的故事。
 */
public class SOStoryInfo {
    private int tleid;
    private String content;
    private String url;
    private String occurtime;
    private String location;

    public int getTleid() { return tleid; }
    public void setTleid(int tleid) { this.tleid = tleid; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getOccurtime() { return occurtime; }
    public void setOccurtime(String occurtime) { this.occurtime = occurtime; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
}
