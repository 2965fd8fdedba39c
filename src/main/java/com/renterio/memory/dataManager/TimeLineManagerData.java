/*
 * Mutable copy of a timeline's fields, built from a TimeLineData and written back onto one. The
 * constructor copies every field and turns the modify-time string into a long; changeTimeLineData
 * pushes most fields back and turns that long into a string again. Images get a fresh list in both
 * directions, while the describes and owners lists are passed by reference. Under Gson, annotated
 * fields read the named JSON keys and the rest read keys matching their field names. Two instances
 * are equal when their tleids match.
 */
package com.renterio.memory.dataManager;

import com.renterio.memory.data.CommonData;
import com.renterio.memory.data.Describes;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.TimeLineData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * description：Timeline的管理表的数据
 */
public class TimeLineManagerData {

    /**
     * Launch flag, copied from data.isLaunch() but never written back by changeTimeLineData.
     */
    @SerializedName("islaunch")
    private boolean islaunch;
    @SerializedName("imagenum")
    private int imagenum;
    @SerializedName("eventtitle")
    private String eventtitle;//事件
    @SerializedName("tleid")
    private String tleid;//ID
    private String content;//内容
    @SerializedName("describes")
    private List<Describes> describes;//描述集合
    private String city;//city是城市
    @SerializedName("location")
    private String location;
    @SerializedName("occur")
    private String occur;//事件发生时间
    @SerializedName("occurstr")
    private String occurstr;
    /**
     * Coordinates held as strings and copied unparsed in both directions.
     */
    private String lat;
    private String lng;
    @SerializedName("commentnum")
    private int commentnum;//评论数量
    @SerializedName("ownernum")
    private int ownernum;
    /**
     * Shared by reference with the TimeLineData it came from, so edits to this list also show
     * there.
     */
    @SerializedName("owners")
    private List<CommonData> owners;//列主的数据
    /**
     * Kept as its own list, separate from TimeLineData's; the constructor and changeTimeLineData
     * each build a new one.
     */
    private List<ImageData> images;//大小图集合
    @SerializedName("timeformat")
    private String timeformat;
    private String uid;
    /**
     * The field name differs from its JSON key: Gson fills describesnum from "describenum".
     */
    @SerializedName("describenum")
    private int describesnum;
    private String lunar;
    private String sharetitle;//分享的标题
    private String shareimage;//分享图片
    private String sharecontent;//分享的内容
    private String inviteimage;//邀请图片
    private String invitecontent;//邀请文字
    private String invitetitle;//邀请标题
    private String partyimage;
    private String partycontent;
    private String partytitle;
    private String partyurl;
    private String inviteurl;
    private String shareurl;
    /**
     * A long here but a string in TimeLineData; the constructor and changeTimeLineData convert
     * between the two.
     */
    private long modifytime;
    private boolean defaulttitle;
    private String citys;
    /**
     * Expects data and data.getImages() to be non-null, since addAll on a null list throws. Lists
     * other than images are shared with data.
     */
    public TimeLineManagerData(TimeLineData data) {
        this.islaunch = data.isLaunch();
        this.imagenum = data.getImagesNum();
        // eventtitle, content, city, location, lat and lng are read as fields of TimeLineData
        // rather than through getters.
        this.eventtitle = data.eventtitle;
        this.tleid = data.getTleid();
        this.content = data.content;
        this.describes = data.getDescribes();
        this.city = data.city;
        this.location = data.location;
        this.occur = data.getOccur();
        this.occurstr = data.getOccurstr();
        this.lat = data.lat;
        this.lng = data.lng;
        this.commentnum = data.getCommentnum();
        this.ownernum = data.getOwnernum();
        this.owners = data.getOwners();
        // A fresh list, so adding or removing images here leaves data's list alone; the ImageData
        // objects are still shared.
        this.images = new ArrayList<ImageData>();
        this.images.addAll(data.getImages());
        this.timeformat = data.getTimeFormat();
        this.uid = data.getUid();
        this.describesnum = data.getDescribesnum();
        this.lunar = data.getLunar();
        this.sharetitle = data.getSharetitle();
        this.shareimage = data.getShareimage();
        this.sharecontent = data.getSharecontent();
        this.inviteimage = data.getInviteimage();
        this.invitecontent = data.getInvitecontent();
        this.invitetitle = data.getInvitetitle();
        this.partyimage = data.getPartyimage();
        this.partycontent = data.getPartycontent();
        this.partytitle = data.getPartytitle();
        this.partyurl = data.getPartyurl();
        this.inviteurl = data.getInviteurl();
        this.shareurl = data.getShareurl();
        // A null modify time becomes 0. Any other value must parse as a long or Long.parseLong
        // throws NumberFormatException; e.g. "1500" gives 1500 and "abc" throws.
        this.modifytime = data.getModifytime() == null ? 0 : Long.parseLong(data.getModifytime());
        this.defaulttitle = data.isDefaulttitle();
        this.citys=data.getCitys();
    }
    /**
     * Writes this copy onto data. islaunch, tleid and occur are not written back, so data keeps
     * its own values for those.
     */
    public void changeTimeLineData(TimeLineData data){
        data.setImagesNum(imagenum);
        data.setEventtitle(eventtitle);
        data.setContent(content);
        data.setDescribes(describes);
        data.setCity(city);
        data.setCitys(citys);
        data.setLocation(location);
        data.setOccurstr(occurstr);
        data.setLat(lat);
        data.setLng(lng);
        data.setCommentnum(commentnum);
        data.setOwners(owners);
        data.setOwnernum(ownernum);
        // A new list on each call, so later changes to data's images leave this copy's list
        // unchanged.
        List<ImageData> temps=new ArrayList<>();
        temps.addAll(images);
        data.setImages(temps);
        data.setTimeformat(timeformat);
        data.setUid(uid);
        data.setDescribesnum(describesnum);
        data.setLunar(lunar);
        data.setSharecontent(sharecontent);
        data.setSharetitle(sharetitle);
        data.setShareimage(shareimage);
        data.setInvitecontent(invitecontent);
        data.setInviteimage(inviteimage);
        data.setInvitetitle(invitetitle);
        data.setPartyurl(partyurl);
        data.setShareurl(shareurl);
        data.setInviteurl(inviteurl);
        data.setPartytitle(partytitle);
        data.setPartyimage(partyimage);
        data.setPartycontent(partycontent);
        // Converted back to a string: 0 becomes "0", so a modify time that was null in the
        // constructor returns as "0".
        data.setModifytime(modifytime + "");
        data.setDefaulttitle(defaulttitle);
    }
    /**
     * Named islaunch rather than isIslaunch; the value changes only through the constructor,
     * setIslaunch or Gson.
     */
    public boolean islaunch() {
        return islaunch;
    }

    public void setIslaunch(boolean islaunch) {
        this.islaunch = islaunch;
    }

    public int getImagenum() {
        return imagenum;
    }

    public void setImagenum(int imagenum) {
        this.imagenum = imagenum;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }

    public String getTleid() {
        return tleid;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Describes> getDescribes() {
        return describes;
    }

    public void setDescribes(List<Describes> describes) {
        this.describes = describes;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * commentnum, ownernum and owners have getters only; they are set by the constructor or by
     * Gson.
     */
    public int getCommentnum() {
        return commentnum;
    }

    public int getOwnernum() {
        return ownernum;
    }

    public List<CommonData> getOwners() {
        return owners;
    }

    public List<ImageData> getImages() {
        return images;
    }

    /**
     * Replaces the list by reference, unlike the copies made by the constructor and
     * changeTimeLineData.
     */
    public void setImages(List<ImageData> images) {
        this.images = images;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getDescribesnum() {
        return describesnum;
    }

    public void setDescribesnum(int describesnum) {
        this.describesnum = describesnum;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getShareimage() {
        return shareimage;
    }

    public void setShareimage(String shareimage) {
        this.shareimage = shareimage;
    }

    public String getInviteimage() {
        return inviteimage;
    }

    public void setInviteimage(String inviteimage) {
        this.inviteimage = inviteimage;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getInvitetitle() {
        return invitetitle;
    }

    public void setInvitetitle(String invitetitle) {
        this.invitetitle = invitetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public String getInvitecontent() {
        return invitecontent;
    }

    public void setInvitecontent(String invitecontent) {
        this.invitecontent = invitecontent;
    }

    public String getInviteurl() {
        return inviteurl;
    }

    public void setInviteurl(String inviteurl) {
        this.inviteurl = inviteurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getPartyimage() {
        return partyimage;
    }

    public void setPartyimage(String partyimage) {
        this.partyimage = partyimage;
    }

    public String getPartytitle() {
        return partytitle;
    }

    public void setPartytitle(String partytitle) {
        this.partytitle = partytitle;
    }

    public String getPartycontent() {
        return partycontent;
    }

    public void setPartycontent(String partycontent) {
        this.partycontent = partycontent;
    }

    public String getPartyurl() {
        return partyurl;
    }

    public void setPartyurl(String partyurl) {
        this.partyurl = partyurl;
    }

    /**
     * 0 when the source TimeLineData had no modify time.
     */
    public long getModifytime() {
        return modifytime;
    }

    public void setModifytime(long modifytime) {
        this.modifytime = modifytime;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both tleids are non-null and match, so an instance with a null tleid
        // equals nothing, not even itself.
        TimeLineManagerData temp=(TimeLineManagerData)o;
        if(temp.getTleid()==null||tleid==null)
            return false;
        return temp.getTleid().equals(tleid);
    }

    /**
     * citys is copied in both directions and is written back right after city in
     * changeTimeLineData.
     */
    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    /**
     * Copied from data.isDefaulttitle() and written back by changeTimeLineData.
     */
    public boolean isDefaulttitle() {
        return defaulttitle;
    }

    public void setDefaulttitle(boolean defaulttitle) {
        this.defaulttitle = defaulttitle;
    }
}
