/*
 * Groups the address part of a timeline search: a section title, the matching ChooseAddressData
 * entries and a count.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索时间轴地址数据
 * <p>
 * <br/>
 */
public class SearchTimeLineAddressData implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("list")
    private List<ChooseAddressData> list;
    /**
     * The count arrives under the key "addressnum" but is exposed as getNum.
     */
    @SerializedName("addressnum")
    private int num;

    public String getTitle() {
        return title;
    }

    public List<ChooseAddressData> getList() {
        return list;
    }

    public int getNum() {
        return num;
    }
}
