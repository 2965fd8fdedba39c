/*
 * One filter entry parsed by Gson: name, the filter string and an int num, read-only through
 * getters. num stays 0 when its key is absent.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventFiltersNumData implements Serializable{
    @SerializedName("num")
    private int num;
    public String getName() {
        return name;
    }

    @SerializedName("name")
    private String name;
    @SerializedName("filter")
    private String filter;

    public String getFilter() {
        return filter;
    }



    public int getNum() {
        return num;
    }
}
