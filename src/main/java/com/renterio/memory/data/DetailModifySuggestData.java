/*
 * Gson-mapped suggestion to change an event's time and place. It carries the suggester's nickname
 * and head, the suggested occur time with its format and display string, city, location,
 * coordinates, status and id.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

/**
 * 修改建议的实体类
 */


public class DetailModifySuggestData
{
    @SerializedName("nickname")
    private String nickname; //用户的昵称
    @SerializedName("head")
    private String head; //用户的头像Url
    @SerializedName("created")
    private String created; //建议的创建时间
    @SerializedName("timeformat")
    private String timeformat; //建议的时间格式类型
    @SerializedName("occur")
    private String occur; //建议的时间
    @SerializedName("occurstr")
    private String occurstr;
    @SerializedName("city")
    private String city; //建议的城市

    /**
     * Falls back to city when location is null or empty, and writes that fallback into the field,
     * so later calls return it directly. With location "" and city null it returns null.
     */
    public String getLocation() {
        if (location == null || location.equals(""))
            location = city;
        return location;
    }

    @SerializedName("location")
    private String location; //建议的地点，为空时取城市

    public String getCity() {
        // Turns null into ""; an empty city is returned unchanged.
        return city == null || city.equals("") ? "" : city;
    }

    @SerializedName("status")
    private String status; //建议的状态

    @SerializedName("lat")
    private String lat;//建议的纬度

    @SerializedName("lng")
    private String lng;//建议的经度

    @SerializedName("mid")
    private String mid; //编辑建议的id

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getCreated() {
        return created;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public String getOccur() {
        return occur;
    }

    public String getOccurstr() {
        return occurstr;
    }

    public String getStatus() {
        return status;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMid() {
        return mid;
    }
}
