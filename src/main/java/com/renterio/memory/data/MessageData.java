/*
 * Serializable record filled by Gson from message JSON. The first group holds a message entry:
 * timeline id, title, count, a system-message flag and a list of MessageArrayData entries, each
 * read from the key named in its @SerializedName. The second group describes a notice row and has
 * getters only, so it is set only through deserialization. Without annotations, Gson maps those
 * fields by their own names, such as "nickname" or "l_url".
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MessageData implements Serializable {
    @SerializedName("tleid")
    private String tleid;
    @SerializedName("title")
    private String title;
    @SerializedName("num")
    private int num;
    @SerializedName("issystem")
    private boolean issystem;//是否是系统消息
    @SerializedName("array")
    private List<MessageArrayData> array;

    public String getTleid() {
        return tleid;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<MessageArrayData> getArray() {
        return array;
    }

    public void setArray(List<MessageArrayData> array) {
        this.array = array;
    }

    /**
     * Getter for issystem, named without the usual "is" prefix; false when the JSON has no such
     * key.
     */
    public boolean issystem() {
        return issystem;
    }

    // Fields of a notice row (the new-notice list): who wrote, what and the event it belongs to.
    private String nickname;
    private String head;
    private String created;
    private String content;
    private String l_url;
    private int l_imagenum;
    private String l_describe;
    private String l_eventtitle;
    private List<TagData> tags;

    public String getNickname() { return nickname; }
    public String getHead() { return head; }
    public String getCreated() { return created; }
    public String getContent() { return content; }
    public String getL_url() { return l_url; }
    public int getL_imagenum() { return l_imagenum; }
    public String getL_describe() { return l_describe; }
    public String getL_eventtitle() { return l_eventtitle; }
    public List<TagData> getTags() { return tags; }
}
