/*
 * Holds one hit's tleid and title. eventtitle has no setter, so Java callers cannot change it.
 */
package com.renterio.memory.api.data.friends;

/**
 * 好友故事搜索结果中的一条故事。
 */
public class FSItemInfo {
    private int tleid;
    private String eventtitle;

    public int getTleid() { return tleid; }
    public void setTleid(int tleid) { this.tleid = tleid; }
    public String getEventtitle() { return eventtitle; }
}
