/*
 * Mostly read-only bean for a notice row. Only tleid has a setter; nickname, head and content have
 * getters alone, so Java callers cannot set them.
 */
package com.renterio.memory.api.data.noticesearch;

/**
 * 通知/动态列表项，tleid 大于 0 时可打开对应故事。
 */
public class NoticeInfo {
    private int tleid;
    private String nickname;
    private String head;
    private String content;

    public int getTleid() { return tleid; }
    public void setTleid(int tleid) { this.tleid = tleid; }
    public String getNickname() { return nickname; }
    public String getHead() { return head; }
    public String getContent() { return content; }
}
