/*
 * Holds a topic list response: topics and banner, both lists of TopicListData that start empty and
 * have only getters, plus uname and head strings.
 */
package com.renterio.memory.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicListResultData implements Serializable {
    private List<TopicListData> topics =new ArrayList<>();

    private List<TopicListData> banner = new ArrayList<>();
    private String uname;
    private String head;

    public List<TopicListData>   getTopics() {
        return topics;
    }

    public List<TopicListData> getBanner() {
        return banner;
    }

    public String getUname() {
        return uname;
    }

    public String getHead() {
        return head;
    }
}
