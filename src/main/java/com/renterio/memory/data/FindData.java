/*
 * Gson-mapped content of the discovery page, made of a list of banners and a list of tag-detail
 * events.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Description:发现页的实体类
 */
public class FindData implements Serializable
{
    @SerializedName("banners")
    private List<BannerData> banners;

    @SerializedName("events")
    private List<TagDetailData> events;

    public List<BannerData> getBanners() {
        return banners;
    }

    public List<TagDetailData> getEvents() {
        return events;
    }
}
