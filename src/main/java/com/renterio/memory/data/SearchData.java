package com.renterio.memory.data;

import java.io.Serializable;

/**
 * One hit of a search: a friend (uid, head, nickname, remark), a comment (content, url) or an
 * address (location, title), each with its story count and, for a single story, its tleid.
 */
public class SearchData implements Serializable {
    private String uid;
    private String head;
    private String nickname;
    private String remark;
    private String tleid;
    private String title;
    private String content;
    private String url;
    private String location;
    private int num;

    public String getUid() {
        return uid;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public String getTleid() {
        return tleid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getLocation() {
        return location;
    }

    public int getNum() {
        return num;
    }
}
