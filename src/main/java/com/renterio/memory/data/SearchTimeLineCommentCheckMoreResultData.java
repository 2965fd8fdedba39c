/*
 * Holds the reply when more comment results are requested: a total count under "eventsnum" and the
 * TimeLineData entries under "list".
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索时间轴评论点击更多结果数据
 * <p>
 * <br/>
 */
public class SearchTimeLineCommentCheckMoreResultData implements Serializable {

    @SerializedName("eventsnum")
    private int eventsnum;
    @SerializedName("list")
    private List<TimeLineData> list;

    public int getEventsnum() {
        return eventsnum;
    }

    public List<TimeLineData> getList() {
        return list;
    }
}
