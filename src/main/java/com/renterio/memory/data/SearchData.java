package com.renterio.memory.data;

/** One search hit: a friend (uid, head, nickname, remark), a comment or an address, with its count. */
public class SearchData {
    private String uid;
    private String tleid;
    private String head;
    private String nickname;
    private String remark;
    private String title;
    private String content;
    private String location;
    private String url;
    private int num;

    public String getUid() {
        return uid;
    }

    public String getTleid() {
        return tleid;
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

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }

    public String getUrl() {
        return url;
    }

    public int getNum() {
        return num;
    }
}
