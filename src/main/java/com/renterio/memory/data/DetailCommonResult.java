/*
 * Gson wrapper for a plan detail reply: a DetailCommonHead under key head and a list of CommonData
 * entries under key list.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 计划详情的List
 */

public class DetailCommonResult implements Serializable {

    @SerializedName("list")
    private List<CommonData> list ;

    public List<CommonData> getList() {
        return list;
    }

    public DetailCommonHead getHead() {
        return head;
    }

    @SerializedName("head")
    private DetailCommonHead head;

}
