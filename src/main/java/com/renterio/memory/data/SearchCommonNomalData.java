/*
 * Holds one plain search record: the keyword string and its created value, both read from JSON by
 * Gson and exposed through getters only.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 搜索出来的通常数据
 * <p>
 * <br/>
 */
public class SearchCommonNomalData implements Serializable {

    @SerializedName("keyword")
    private String keyword;
    @SerializedName("created")
    private String created;

    public String getKeyword() {
        return keyword;
    }

    public String getCreated() {
        return created;
    }
}
