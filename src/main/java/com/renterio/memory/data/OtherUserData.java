/*
 * Carries another user's profile as the server sends it: identity, location, avatar, friend and
 * company flags, two lists of BriefData places, recent photos as LatelyPhotoRealm objects and
 * relation details. Most fields have a plain getter and setter. Sex, age and constellation have
 * only getters, and each of those getters returns a fallback when its field is null.
 */
package com.renterio.memory.data;

import com.renterio.memory.myrealm.LatelyPhotoRealm;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 别人的数据对象
 * <p>
 * <br/>
 */
public class OtherUserData implements Serializable {
    private String uid;         // 用户id
    private String nickname;    // 用户昵称
    private String location;   // 用户所在地
    private String head;
    private boolean isfriend;    //是否已经是好友
    private boolean iscompany;   // 是否为公司用户
    private List<BriefData> concentrated;    //记忆集中地
    private List<BriefData> offer;//供应地
    private List<LatelyPhotoRealm> photos;
    /**
     * Gson fills this flag from the JSON key "is_recevice"; unannotated fields use their own names
     * as keys by default.
     */
    @SerializedName("is_recevice")
    private boolean isRecevice;  //接受文件
    private String target_id;   //待操作用户id
    private int num;            //用户状态
    private String relation;

    private String sex;//性别：无性别取值0,男性取值1,女性取值2

    /**
     * Returns "0", the no-sex code, when sex is null, so callers never receive null here.
     */
    public String getSex() {
        return sex == null ? "0" : sex;
    }
    /**
     * Age and constellation, declared below these getters, fall back to the literal "保密" when
     * null, so callers get text rather than null.
     */
    public String getAge() {
        return age == null ? "保密" :  age;
    }

    public String getConstellation() {
        return constellation == null ? "保密" : constellation;
    }

    private String age;     // 年龄
    private String constellation;//星座

    /**
     * Public no-argument constructor; every field starts at null, false or 0 until a setter or
     * deserialization assigns it.
     */
    public OtherUserData() {
        super();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public boolean iscompany() {
        return iscompany;
    }

    public void setIscompany(boolean iscompany) {
        this.iscompany = iscompany;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isfriend() {
        return isfriend;
    }

    public void setIsfriend(boolean isfriend) {
        this.isfriend = isfriend;
    }

    public List<BriefData> getConcentrated() {
        return concentrated;
    }

    public void setConcentrated(List<BriefData> concentrated) {
        this.concentrated = concentrated;
    }

    public List<BriefData> getOffer() {
        return offer;
    }

    public void setOffer(List<BriefData> offer) {
        this.offer = offer;
    }

    public List<LatelyPhotoRealm> getPhotos() {
        return photos;
    }

    public void setPhotos(List<LatelyPhotoRealm> photos) {
        this.photos = photos;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public int getNum() {
        return num;
    }

    public boolean isRecevice() {
        return isRecevice;
    }

    /**
     * Writes the same flag that Gson reads from "is_recevice", so a local change replaces the
     * server value.
     */
    public void setRecevice(boolean recevice) {
        isRecevice = recevice;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
