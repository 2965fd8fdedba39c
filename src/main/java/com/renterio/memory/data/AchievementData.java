/*
 * Holds one achievement entry parsed by Gson, with each field bound to the JSON key in its
 * SerializedName. AchievementResult uses it both for the head entry and for each item in its list.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

public class AchievementData {
    @SerializedName("total")
    private String total;

    /**
     * time is the only numeric field and the only one with a setter, so it can be changed after
     * parsing; the string fields stay read-only.
     */
    @SerializedName("time")
    private long time;
    public long getTime() {
        return time;
    }
    public void setTime(long time) {
        this.time = time;
    }
    @SerializedName("day")
    private String day;

    @SerializedName("content")
    private String content;
    @SerializedName("score")
    private String score;

    public String getTotal() {
        return total;
    }
    public String getDay() {
        return day;
    }

    public String getContent() {
        return content;
    }

    public String getScore() {
        return score;
    }

}
