/*
 * Gson-mapped, Serializable record of one like. It holds ids for the like, timeline, event and
 * attachment, and who created it and when, with nickname and head. It also has an image,
 * description, tags, an ismine flag and a set of l_-prefixed fields (event id, description, image
 * count, url). Every field except ismine and tags has a setter, so the object can also be built by
 * hand.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 点赞的数据
 */
public class SupportData implements Serializable {


    @SerializedName("id")
    private String id;

    @SerializedName("tlid")
    private String tlid;

    @SerializedName("tleid")
    private String tleid;

    @SerializedName("attid")
    private String attid;

    @SerializedName("created")
    private String created;

    @SerializedName("createdby")
    private String createdby;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("head")
    private String head;

    @SerializedName("image")
    private String image;

    @SerializedName("describe")
    private String describe;

    @SerializedName("l_tleid")
    private String l_tleid;

    @SerializedName("l_describe")
    private String l_describe;

    /**
     * Declared as an int, so a response without l_imagenum leaves it at 0 instead of null.
     */
    @SerializedName("l_imagenum")
    private int l_imagenum;

    @SerializedName("l_url")
    private String l_url;

    /**
     * Has no setter and defaults to false when the key is absent.
     */
    @SerializedName("ismine")
    private boolean ismine;

    /**
     * Null when the key is absent; getTags returns this stored list itself.
     */
    @SerializedName("tags")
    private List<TagData> tags;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTlid() {
        return tlid;
    }

    public void setTlid(String tlid) {
        this.tlid = tlid;
    }

    public String getTleid() {
        return tleid;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public String getAttid() {
        return attid;
    }

    public void setAttid(String attid) {
        this.attid = attid;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getL_tleid() {
        return l_tleid;
    }

    public void setL_tleid(String l_tleid) {
        this.l_tleid = l_tleid;
    }

    public String getL_describe() {
        return l_describe;
    }

    public void setL_describe(String l_describe) {
        this.l_describe = l_describe;
    }

    public int getL_imagenum() {
        return l_imagenum;
    }

    public void setL_imagenum(int l_imagenum) {
        this.l_imagenum = l_imagenum;
    }

    public String getL_url() {
        return l_url;
    }

    public void setL_url(String l_url) {
        this.l_url = l_url;
    }

    public boolean ismine() {
        return ismine;
    }

    public List<TagData> getTags() {
        return tags;
    }
}
