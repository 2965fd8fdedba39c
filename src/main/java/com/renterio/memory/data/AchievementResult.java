/*
 * Wraps an achievement reply: one head entry plus a list of entries, both of type AchievementData.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AchievementResult {
    /**
     * Starts as an empty ArrayList, so a freshly constructed result returns an empty list rather
     * than null.
     */
    @SerializedName("list")
    private List<AchievementData> list = new ArrayList<>();
    @SerializedName("head")
    private AchievementData head;

    public AchievementData getHead() {
        return head;
    }

    public List<AchievementData> getList() {
        return list;
    }
}
