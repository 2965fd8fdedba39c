/*
 * Gson-mapped detail of one timeline event as seen by the current user. It covers visibility,
 * place and coordinates, occurrence time, counters, owner, launch, like and favorite flags, and
 * co-owners. It also holds content, images, and share and invite texts. Year, month, day, weekday
 * and lunar parts are split lazily from occurstr by init and cached. Only content and visible have
 * setters.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OwnerData {

    @SerializedName("visible")
    private String visible;//公开类型
    @SerializedName("tleid")
    private String tleid;//事件id
    @SerializedName("city")
    public String city;//城市
    @SerializedName("location")
    private String location;//地点
    @SerializedName("occur")
    private String occur;//时间戳
    @SerializedName("timeformat")
    private String timeformat;//年月日样式
    @SerializedName("occurstr")
    private String occurstr;//显示用的时间
    @SerializedName("ownernum")
    private int ownernum;//共同拥有人数
    @SerializedName("isowner")
    private boolean isowner;//是否为该事件主人
    @SerializedName("islaunch")
    private boolean islaunch;//是否为该事件发起人
    @SerializedName("imagenum")
    private int imagenum;//事件的照片数量
    @SerializedName("likenum")
    private int likenum;//事件的点赞数量
    @SerializedName("readnum")
    private int readnum;//事件的阅读数量
    @SerializedName("commentnum")
    private int commentnum;//事件的评论数量
    @SerializedName("isfavorite")
    private boolean isfavorite;//是否收藏

    private String m;//月

    private String d;//日

    private String y;//年

    private String week;//星期

    private String lunar;//农历

    @SerializedName("owners")
    private List<CommonPeople> owners;//共同拥有人
    @SerializedName("content")
    private String content;//日志内容
    @SerializedName("images")
    private List<ImageData> images;//动态里面的图片类数据
    @SerializedName("islike")
    private boolean islike;//此人是否赞过

    @SerializedName("lat")
    private String lat;//纬度

    @SerializedName("lng")
    private String lng;//经度

    @SerializedName("sharetitle")
    private String sharetitle;//时光志分享标题

    @SerializedName("sharecontent")
    private String sharecontent;//时光志分享内容

    @SerializedName("shareimage")
    private String shareimage;//时光志分享图片

    @SerializedName("shareurl")
    private String shareurl;//时光志分享地址

    @SerializedName("inviteimage")
    private String inviteimage;//时光志邀请好友图片地址

    @SerializedName("invitecontent")
    private String invitecontent;//时光志邀请好友内容

    @SerializedName("invitetitle")
    private String invitetitle;//时光志邀请好友标题

    @SerializedName("inviteurl")
    private String inviteurl;//时光志邀请好友地址

    /**
     * Public field filled from the JSON key eventtitle.
     */
    @SerializedName("eventtitle")
    public String title;//时光志事件的名称

    /**
     * Set once init has split occurstr, so later date getters reuse the cached parts.
     */
    private boolean isInit = false;

    /**
     * Splits occurstr on commas into at most five parts: "a,b,c,d,e,f" gives y=a, m=b, d=c, week=d
     * and lunar="e,f", because the limit keeps later commas in the last part. occurstr must be
     * non-null and have at least five parts. If it does not, the split or the indexing throws and
     * isInit stays false.
     */
    public void init() {
        if (!isInit) {//只初始化一次
            // The regex [,] is a character class matching a single comma.
            String[] dataStrs = getOccurstr().split("[,]", 5);
            y = dataStrs[0];
            m = dataStrs[1];
            d = dataStrs[2];
            week = dataStrs[3];
            lunar = dataStrs[4];
            isInit = true;
        }
    }

    public String getTleid() {
        return tleid;
    }

    public String getUid() {
        return uid;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public String getOccur() {
        return occur;
    }

    public String getOccurstr() {
        return occurstr;
    }

    public String getCity() {
        // Uses location when city is null or empty, then "" when that is also null: city "" with
        // location "Park" gives "Park".
        String temp = city == null || city.equals("") ? location : city;
        return temp == null ? "" : temp;
    }

    public String getVisible() {
        return visible;
    }

    public String getLocation() {
        return location;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getOwnernum() {
        return ownernum;
    }

    public boolean islaunch() {
        return islaunch;
    }

    public int getImagenum() {
        return imagenum;
    }

    public int getLikenum() {
        return likenum;
    }

    public int getReadnum() {
        return readnum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public List<CommonPeople> getOwners() {
        return owners;
    }

    public String getContent() {
        return content;
    }

    public List<ImageData> getImages() {
        return images;
    }

    public boolean islike() {
        return islike;
    }

    public boolean isowner() {
        return isowner;
    }

    public boolean isfavorite() {
        return isfavorite;
    }

    /**
     * Field read by getUid above, filled from the JSON key uid.
     */
    @SerializedName("uid")
    private String uid;

    // 分享与邀请好友的信息(标题,内容,地址,图片地址)

    public String getInvitecontent() {
        return invitecontent;
    }

    public String getInviteimage() {
        return inviteimage;
    }

    public String getInvitetitle() {
        return invitetitle;
    }

    public String getInviteurl() {
        return inviteurl;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getShareimage() {
        return shareimage;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    /**
     * Each of the five date getters calls init first, so any one of them can be the first call.
     */
    public String getLunar() {
        init();
        return lunar;
    }

    public String getWeek() {
        init();
        return week;
    }

    public String getY() {
        init();
        return y;
    }

    public String getM() {
        init();
        return m;
    }

    public String getD() {
        init();
        return d;
    }

    public String getTitle() {
        // Returns "" for a missing title, so callers can display it directly.
        return title == null ? "" : title;
    }
}
