/*
 * Holds a list of TopicCommentData together with a tleid; the list starts empty and has only a
 * getter.
 */
package com.renterio.memory.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicCommentResultData implements Serializable {
    private List<TopicCommentData> data = new ArrayList<>();
    private String tleid;

    public List<TopicCommentData> getData() {
        return data;
    }

    public String getTleid() {
        return tleid;
    }
}
