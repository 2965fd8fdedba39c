/*
 * Header data parsed by Gson with title, url, bg and an int num. isShow carries no SerializedName
 * and is the only field with a setter, so callers can toggle it after parsing.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeadHeadData implements Serializable{
    @SerializedName("title")
    private String title;

    public String getUrl() {
        return url;
    }

    @SerializedName("url")
    private String url;
    public String getBg() {
        return bg;
    }

    @SerializedName("bg")
    private String bg;

    public String getTitle() {
        return title;
    }
    public int getNum() {
        return num;
    }

    @SerializedName("num")
    private int num;
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
