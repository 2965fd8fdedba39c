/*
 * Holds one record of values as plain private fields, each with a getter and setter and no other
 * logic. Nothing is checked, converted or derived: each setter stores what it is given, and each
 * getter returns it unchanged. Related values, such as a count and the list it might describe, are
 * never reconciled here, so callers must keep them consistent. Unset int fields read 0, booleans
 * false, and references null.
 */
package com.renterio.memory.api.data.story;

import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.friends.FriendInfo;

import java.util.List;

/**
 * Declares no constructor, equals or hashCode, so instances start empty, are filled through
 * setters, and compare by identity only.
 */
public class TimeLineInfo {




    /**
     * Every int field defaults to 0, so an id or count that was never set cannot be told apart
     * from a real zero.
     */
    private int tleid;
    private int uid;
    private int timeformat;
    private int occur;
    /**
     * occur, occurstr, occurtime, occurflag and occurfirst are five independent fields; no one of
     * them is computed from another here, so changing one leaves the others stale.
     */
    private String occurstr;
    private String location;
    /**
     * lat and lng stay strings and are never parsed, so any text format, or null, is stored and
     * returned as is.
     */
    private String lat;
    private String lng;
    /**
     * modifytime, created and systime are plain ints; this class applies no unit, range or
     * ordering rule between them.
     */
    private int modifytime;
    private int isLead;
    private String occurtime;
    private String citys;
    private int created;
    private String weather;
    /**
     * Typed Object, so it accepts any value; a reader must check the runtime type before casting.
     */
    private Object wicon;
    private String city;
    private String eventtitle;
    private int defaulttitle;
    private String nickname;
    private int islaunch;
    /**
     * ownernum is not tied to owners.size(); setting either leaves the other untouched.
     */
    private int ownernum;
    private String occurflag;
    private int occurfirst;
    private int filesize;
    /**
     * photonum, videonum and imagenum are stored counts, not derived from the images list, so they
     * can disagree with it.
     */
    private int photonum;
    private int videonum;
    private int imagenum;
    private int commentnum;
    /**
     * The share and invite strings are held verbatim; no URL, length or null check happens in the
     * setters.
     */
    private String shareimage;
    private String inviteimage;
    private String sharetitle;
    private String invitetitle;
    private String sharecontent;
    private String invitecontent;
    private String shareurl;
    private String inviteurl;
    /**
     * Like wicon, typed Object, so callers decide how to interpret whatever was stored.
     */
    private Object inviteWxPath;
    private int systime;

    public int getTleid() {
        return tleid;
    }

    public void setTleid(int tleid) {
        this.tleid = tleid;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    /**
     * Declared among the methods but ordinary fields like the rest; both start false until their
     * setters run.
     */
    private boolean holiday;
    private boolean invitedby;

    public boolean isInvitedby() {
        return invitedby;
    }

    public void setInvitedby(boolean invitedby) {
        this.invitedby = invitedby;
    }

    /**
     * Both lists stay null until set, so callers must null-check before iterating.
     */
    private List<FriendInfo> owners;
    private List<ImgInfo> images;
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTimeformat() {
        return timeformat;
    }

    public void setTimeformat(int timeformat) {
        this.timeformat = timeformat;
    }

    public int getOccur() {
        return occur;
    }

    public void setOccur(int occur) {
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

    public void setLocation(String location) {
        this.location = location;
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

    public int getModifytime() {
        return modifytime;
    }

    public void setModifytime(int modifytime) {
        this.modifytime = modifytime;
    }

    /**
     * Despite the is-style name, this getter returns an int; treating any nonzero value as true is
     * left to the caller.
     */
    public int getIsLead() {
        return isLead;
    }

    public void setIsLead(int isLead) {
        this.isLead = isLead;
    }

    public String getOccurtime() {
        return occurtime;
    }

    public void setOccurtime(String occurtime) {
        this.occurtime = occurtime;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public Object getWicon() {
        return wicon;
    }

    public void setWicon(Object wicon) {
        this.wicon = wicon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }

    public int getDefaulttitle() {
        return defaulttitle;
    }

    public void setDefaulttitle(int defaulttitle) {
        this.defaulttitle = defaulttitle;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIslaunch() {
        return islaunch;
    }

    public void setIslaunch(int islaunch) {
        this.islaunch = islaunch;
    }

    public int getOwnernum() {
        return ownernum;
    }

    public void setOwnernum(int ownernum) {
        this.ownernum = ownernum;
    }

    public String getOccurflag() {
        return occurflag;
    }

    public void setOccurflag(String occurflag) {
        this.occurflag = occurflag;
    }

    public int getOccurfirst() {
        return occurfirst;
    }

    public void setOccurfirst(int occurfirst) {
        this.occurfirst = occurfirst;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public int getPhotonum() {
        return photonum;
    }

    public void setPhotonum(int photonum) {
        this.photonum = photonum;
    }

    public int getVideonum() {
        return videonum;
    }

    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    public int getImagenum() {
        return imagenum;
    }

    public void setImagenum(int imagenum) {
        this.imagenum = imagenum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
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

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getInviteurl() {
        return inviteurl;
    }

    public void setInviteurl(String inviteurl) {
        this.inviteurl = inviteurl;
    }

    public Object getInviteWxPath() {
        return inviteWxPath;
    }

    public void setInviteWxPath(Object inviteWxPath) {
        this.inviteWxPath = inviteWxPath;
    }

    public int getSystime() {
        return systime;
    }

    public void setSystime(int systime) {
        this.systime = systime;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * object.
     */
    public List<FriendInfo> getOwners() {
        return owners;
    }

    public void setOwners(List<FriendInfo> owners) {
        this.owners = owners;
    }

    public List<ImgInfo> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show up here too.
     */
    public void setImages(List<ImgInfo> images) {
        this.images = images;
    }
}
