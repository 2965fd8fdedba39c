/*
 * Holds one detail record decoded from JSON by Gson, with each field bound to a key through
 * @SerializedName, plus four share fields that carry no annotation. Most members are plain getters
 * and setters; getCity is the one that computes, falling back to location and shortening the text
 * for display. Several fields have getters but no setters, so in this class they receive values
 * only through deserialization. The class is Serializable, so its lists of CommonPeople, Describes
 * and TagData are written along with it, and their element types must be serializable too.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TagDetailData implements Serializable {
    /**
     * Bound to the JSON key "tleid", not "id"; getId and setId read and write this value.
     */
    @SerializedName("tleid")
    private String id;
    @SerializedName("tlid")
    private String tlid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("head")
    private String head;
    @SerializedName("timeformat")
    private String timeformat;
    @SerializedName("occur")
    private String occur;
    @SerializedName("occurstr")
    private String occurstr;
    @SerializedName("location")
    private String location;
    @SerializedName("city")
    private String city;
    @SerializedName("ownernum")
    private int ownernum;
    @SerializedName("owners")
    private List<CommonPeople> owners;
    /**
     * The JSON key is "describenum" while the field and its getter use "describesnum"; renaming
     * the field keeps the binding because the annotation fixes the key.
     */
    @SerializedName("describenum")
    private int describesnum;
    @SerializedName("describes")
    private List<Describes> describes;
    @SerializedName("tags")
    private List<TagData> tags;

    @SerializedName("imagenum")
    private int imagenum;
    @SerializedName("url")
    private String url;
    @SerializedName("likes")
    private int likes;
    @SerializedName("comments")
    private int comments;
    @SerializedName("visits")
    private int visits;
    @SerializedName("events")
    private int events;


    @SerializedName("tpid")
    private String tpid;
    @SerializedName("islike")
    private boolean islike;
    @SerializedName("isfavorite")
    private boolean isfavorite;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("usertags")
    private String usertags;
    @SerializedName("systags")
    private String systags;

    @SerializedName("image")
    private String image;
    @SerializedName("ismine")
    private boolean ismine;

    //分享
    private String shareimage;
    private String sharetitle;
    private String sharecontent;
    private String shareurl;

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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }

    public String getOccur() {
        return occur;
    }

    public void setOccur(String occur) {
        this.occur = occur;
    }

    public String getOccurstr() {
        return occurstr;
    }

    public void setOccurstr(String occurstr) {
        this.occurstr = occurstr;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns a display label of at most three characters plus an ellipsis, taken from city or,
     * when city is null or empty, from location; returns an empty string when both are null.
     */
    public String getCity() {
        String temp = "";
        // The fallback is written back into the field, so later calls keep using location until
        // setCity stores a non-empty value.
        if (city == null || city.equals("")) {
            city = location;
        }
        if (city != null) {
            // Counts UTF-16 chars: "Shanghai" gives "Sha...", and "Rome", having four chars, also
            // becomes "Rom..."; a value of three chars or fewer is returned whole.
            if (city.length() > 3) {
                temp = city.substring(0, 3) + "...";
            } else {
                temp = city;
            }
        }

        return temp;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getOwnernum() {
        return ownernum;
    }

    /**
     * Returns the list held by this object, so callers that modify it change this record's data,
     * as with getDescribes and getTags.
     */
    public List<CommonPeople> getOwners() {
        return owners;
    }

    public void setOwners(List<CommonPeople> owners) {
        this.owners = owners;
    }

    public List<Describes> getDescribes() {
        return describes;
    }

    public void setDescribes(List<Describes> describes) {
        this.describes = describes;
    }

    public List<TagData> getTags() {
        return tags;
    }

    public void setTags(List<TagData> tags) {
        this.tags = tags;
    }

    public int getImagenum() {
        return imagenum;
    }

    public void setImagenum(int imagenum) {
        this.imagenum = imagenum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    /**
     * Boolean getters here are named after the field itself (isfavorite, islike, ismine), not in
     * the isFavorite bean form, so callers must use these exact names.
     */
    public boolean isfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(boolean isfavorite) {
        this.isfavorite = isfavorite;
    }

    public boolean islike() {
        return islike;
    }

    public void setIslike(boolean islike) {
        this.islike = islike;
    }

    public String getTpid() {
        return tpid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUsertags() {
        return usertags;
    }

    public String getSystags() {
        return systags;
    }

    public int getEvents() {
        return events;
    }

    public int getVisits() {
        return visits;
    }

    public int getDescribesnum() {
        return describesnum;
    }

    public String getShareimage() {
        return shareimage;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public String getShareurl() {
        return shareurl;
    }

    public boolean ismine() {
        return ismine;
    }

}
