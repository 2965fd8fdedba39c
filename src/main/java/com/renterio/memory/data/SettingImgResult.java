/*
 * Wraps the ImageData list that Gson reads from the "list" key; getList hands back that stored
 * list itself.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 图片设置
 * <p>
 * <br/>
 */
public class SettingImgResult implements Serializable {
    public List<ImageData> getList() {
        return list;
    }

    @SerializedName("list")
    private List<ImageData> list;
}
