/*
 * Gson-mapped, Serializable view of another user's timeline: that user's profile and the list of
 * their events.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 *         他人的时光志
 */
public class OtherTimelineData implements Serializable {
    @SerializedName("user")
    private UserData user;
    @SerializedName("events")
    private List<TimeLineData> events;

    public UserData getUser() {
        return user;
    }

    public List<TimeLineData> getEvents() {
        return events;
    }
}
