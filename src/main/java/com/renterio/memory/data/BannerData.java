/*
 * Gson-mapped banner entry with id, position, title, link url, content text and image. It has only
 * getters, so its values come solely from deserialization.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

/**
 * banner
 */
public class BannerData {
    @SerializedName("tpid")
    private String tpid;
    @SerializedName("position")
    private int position;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("content")
    private String content;
    @SerializedName("image")
    private String image;

    public String getTpid() {
        return tpid;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
