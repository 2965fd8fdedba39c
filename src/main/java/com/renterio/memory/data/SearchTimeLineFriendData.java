/*
 * Groups the friend part of a timeline search: a section title under "title" and the matching
 * CommonData items under "list".
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索时间轴朋友数据
 * <p>
 * <br/>
 */
public class SearchTimeLineFriendData implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("list")
    private List<CommonData> list;

    public String getTitle() {
        return title;
    }

    public List<CommonData> getList() {
        return list;
    }
}
