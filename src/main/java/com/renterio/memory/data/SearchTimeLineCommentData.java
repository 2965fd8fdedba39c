/*
 * Groups the comment part of a timeline search: a section title and a list of
 * SearchTimeLineCommentListData hits.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索评论数据
 * <p>
 * <br/>
 */
public class SearchTimeLineCommentData implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("list")
    private List<SearchTimeLineCommentListData> list;
    /**
     * Read from the key "commontnum" and exposed as getNum.
     */
    @SerializedName("commontnum")
    private int num;

    public String getTitle() {
        return title;
    }

    public List<SearchTimeLineCommentListData> getList() {
        return list;
    }

    public int getNum() {
        return num;
    }

}
