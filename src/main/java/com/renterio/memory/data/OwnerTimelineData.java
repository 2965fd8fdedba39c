/*
 * Wraps one reply for another user's timeline: the header data under "user" and the timeline
 * entries under "events", both read-only once Gson has filled them.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 别人的时间轴数据
 * <p>
 * <br/>
 */
public class OwnerTimelineData implements Serializable {
    @SerializedName("user")
    private OwnerHeadData user;

    @SerializedName("events")
    private List<TimeLineData> events;

    public OwnerHeadData getUser() {
        return user;
    }

    public List<TimeLineData> getEvents() {
        return events;
    }
}
