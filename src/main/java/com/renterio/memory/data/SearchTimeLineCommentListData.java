/*
 * Holds one comment search hit with url, content, describe, title, a number and a tleid, and picks
 * one text out of them through getcontentStr.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 搜索评论列表数据
 * <p>
 * <br/>
 */
public class SearchTimeLineCommentListData implements Serializable {

    @SerializedName("url")
    private String url;
    @SerializedName("content")
    private String content;
    @SerializedName("describe")
    private String describe;
    @SerializedName("title")
    private String title;
    @SerializedName("num")
    private int num;
    @SerializedName("tleid")
    private String tleid;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getNum() {
        return num;
    }

    public String getTleid() {
        return tleid;
    }

    /**
     * Tries title, then describe, then content, and returns the first that is neither null nor
     * empty. With title "" and describe "beach", it returns "beach". If all three are null or
     * empty, it returns null.
     */
    public String getcontentStr() {
        if (title != null && !title.equals("")) {
            return title;
        } else if (describe != null && !describe.equals("")) {
            return describe;
        } else if (content != null && !content.equals("")) {
            return content;
        }
        return null;
    }
}
