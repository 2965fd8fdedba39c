/*
 * Holds one detail record as flat fields, each with a plain getter and setter: ids and times as
 * ints, text and coordinates as strings, two boolean flags, a long file size, and lists of
 * FriendInfo owners and ImgInfo images. No setter checks, converts or copies, so every value comes
 * back exactly as it was set, nulls included. Nothing keeps ownernum equal to the size of owners,
 * or the count fields equal to the size of images.
 */
package com.renterio.memory.api.data.friends;

import com.renterio.memory.api.data.ImgInfo;

import java.util.List;

public class FriendDetailsInfo{

    /**
     * tleid and uid are plain ints here, the same type as the tleid fields on FriendInfo and
     * CATagInfo, so values can pass between them without conversion.
     */
    private int tleid;
    private int uid;
    private int timeformat;
    private int occur;
    private String occurstr;
    private String occurtime;
    private String location;
    /**
     * lat and lng are strings, so any numeric use needs parsing by the caller, and an unset value
     * stays null.
     */
    private String lat;
    private String lng;
    private String citys;
    private int created;
    private int modifytime;
    private String weather;
    private String wicon;
    private String city;
    private String eventtitle;
    private String defaulttitle;
    private String nickname;
    /**
     * islaunch is a String, not a boolean, so callers must compare its text instead of testing it
     * as a flag.
     */
    private String islaunch;
    /**
     * holiday and invitedby are primitive booleans, so they read false until set, unlike the
     * string fields, which read null.
     */
    private boolean holiday;
    /**
     * filesize is the only long field, and its getter and setter also take long, so values beyond
     * the int range are kept intact.
     */
    private long filesize;
    /**
     * photonum and imagenum are strings while videonum is an int, so the three counts are read in
     * different ways; changing one type means changing its getter and setter as well.
     */
    private String photonum;
    private int videonum;
    private String imagenum;
    private boolean invitedby;
    private String shareimage;
    private String inviteimage;
    private String sharetitle;
    private String invitetitle;
    private String sharecontent;
    private String invitecontent;
    private String shareurl;
    private String inviteurl;
    private int systime;
    private String content;
    /**
     * ownernum is stored apart from owners and is never updated when the list is set.
     */
    private int ownernum;
    /**
     * Both lists stay null until their setters run, so callers must check for null before
     * iterating.
     */
    private List<FriendInfo> owners;
    private List<ImgInfo> images;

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

    public boolean isInvitedby() {
        return invitedby;
    }

    public void setInvitedby(boolean invitedby) {
        this.invitedby = invitedby;
    }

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

    public String getOccurtime() {
        return occurtime;
    }

    public void setOccurtime(String occurtime) {
        this.occurtime = occurtime;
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

    public String getWicon() {
        return wicon;
    }

    public void setWicon(String wicon) {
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

    public String getDefaulttitle() {
        return defaulttitle;
    }

    public void setDefaulttitle(String defaulttitle) {
        this.defaulttitle = defaulttitle;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIslaunch() {
        return islaunch;
    }

    public void setIslaunch(String islaunch) {
        this.islaunch = islaunch;
    }



    public int getOwnernum() {
        return ownernum;
    }

    public void setOwnernum(int ownernum) {
        this.ownernum = ownernum;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getPhotonum() {
        return photonum;
    }

    public void setPhotonum(String photonum) {
        this.photonum = photonum;
    }

    public int getVideonum() {
        return videonum;
    }

    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    public String getImagenum() {
        return imagenum;
    }

    public void setImagenum(String imagenum) {
        this.imagenum = imagenum;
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

    public int getSystime() {
        return systime;
    }

    public void setSystime(int systime) {
        this.systime = systime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<FriendInfo> getOwners() {
        return owners;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up through getOwners;
     * setImages behaves the same way.
     */
    public void setOwners(List<FriendInfo> owners) {
        this.owners = owners;
    }

    public List<ImgInfo> getImages() {
        return images;
    }

    public void setImages(List<ImgInfo> images) {
        this.images = images;
    }

}
