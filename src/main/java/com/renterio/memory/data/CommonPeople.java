/*
 * Gson-mapped, Serializable record of one co-owner. It joins the person's profile (uid, nickname,
 * head, created, known, ismine) with fields about an event (tleid, title, describe, url, image and
 * owner counts). Only remark, uid and nickname can be changed after deserialization.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 共同拥有人的数据关系类
 */
public class CommonPeople implements Serializable{
    /**
     * Filled from the JSON key islaunch; the Java field name differs only in case.
     */
    @SerializedName("islaunch")
    private boolean isLaunch;
    @SerializedName("min_joined")
    private String min_joined;
    @SerializedName("head")
    private String head;
    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("created")
    private String created;
    @SerializedName("known")
    private String known;
    @SerializedName("ismine")
    private boolean ismine;
    @SerializedName("num")
    private int num;
    @SerializedName("url")
    private String url;
    @SerializedName("describe")
    private String describe;
    @SerializedName("imagenum")
    private int imagenum;
    @SerializedName("tleid")
    private String tleid;
    @SerializedName("title")
    private String title;
    @SerializedName("remark")
    private String remark;
    /**
     * Java name onum differs from its JSON key ownernum, so searching by key will not find this
     * field name.
     */
    @SerializedName("ownernum")
    private int onum;

    /**
     * Returns "" instead of null, so callers can display the remark without a null check; after
     * setRemark(null) it still reads back as "".
     */
    public String getRemark() {
        return remark == null?"":remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMin_joined() {
        return min_joined;
    }

    public String getKnown() {
        return known;
    }

    public boolean isLaunch() {
        return isLaunch;
    }

    public String getHead() {
        return head;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreated() {
        return created;
    }

    public boolean ismine() {
        return ismine;
    }

    public int getNum() {
        return num;
    }

    public String getDescribe() {
        return describe;
    }

    public int getImagenum() {
        return imagenum;
    }

    public String getUrl() {
        return url;
    }

    public String getTleid() {
        return tleid;
    }

    public int getOnum() {
        return onum;
    }

    public String getTitle() {
        return title;
    }
}
