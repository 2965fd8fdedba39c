/*
 * Carries everything shown for one story: identifiers, time and place text, weather, counters,
 * share and invite texts, and lists of owners, images and comments. It travels between Android
 * components as a Parcelable, where writeToParcel and the protected Parcel constructor must agree
 * field for field, and the three lists are nested through the element types' own CREATOR objects.
 * getOwnerUids is the only accessor that derives a value, joining the owners' uids into one
 * comma-separated string; everything else passes a field through unchanged.
 */
package com.renterio.memory.api.data.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.renterio.memory.api.data.CommentInfo;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.friends.FriendInfo;

import java.util.List;

public class StoryDetailInfo implements Parcelable {

    /**
     * tleid is an int here, while StoryFestivalInfo keeps its tleid as a String.
     */
    private int tleid;
    /**
     * The two booleans are the only fields not stored as int, String or List, which is why the
     * parcel code encodes them as single bytes.
     */
    private boolean holiday;
    private boolean invitedby;
    private int uid;
    /**
     * is_mine is an int rather than a boolean, and it is parcelled as an int near the end of the
     * sequence.
     */
    private int is_mine;
    private int timeformat;
    private int occur;
    private String occurstr;
    private String location;
    /**
     * Coordinates are held as Strings, so no numeric parsing or range check happens in this class.
     */
    private String lat;
    private String lng;
    private int modifytime;
    private int isLead;
    private String occurtime;
    private String citys;
    private String weather;
    private String wicon;
    private String city;
    private String eventtitle;
    private int defaulttitle;
    private String nickname;
    private int created;

    /**
     * The counters from here to systime are ints defaulting to 0; nothing in this class keeps them
     * in step with the lists below, so ownernum and the size of owners can differ.
     */
    private int islaunch;
    private int ownernum;
    private int filesize;
    private int photonum;
    private int videonum;
    private int imagenum;
    private int commentnum;
    private int systime;

    /**
     * Share and invite texts come in matching groups of image, title, content and url;
     * inviteWxPath has no share counterpart.
     */
    private String shareimage;
    private String inviteimage;
    private String sharetitle;
    private String invitetitle;
    private String sharecontent;
    private String invitecontent;
    private String shareurl;
    private String inviteurl;
    private String inviteWxPath;

    /**
     * Each list may be null until set, or when read back from a parcel that carried a null list.
     */
    private List<FriendInfo> owners;
    private List<ImgInfo> images;
    private List<CommentInfo> comment;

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

    public String getInviteWxPath() {
        return inviteWxPath;
    }

    public void setInviteWxPath(String inviteWxPath) {
        this.inviteWxPath = inviteWxPath;
    }

    public int getSystime() {
        return systime;
    }

    public void setSystime(int systime) {
        this.systime = systime;
    }

    public List<FriendInfo> getOwners() {
        return owners;
    }

    public void setOwners(List<FriendInfo> owners) {
        this.owners = owners;
    }

    /**
     * Builds the uids of owners in list order separated by commas with none trailing; for uids 5,
     * 8 and 13 it returns "5,8,13", and for an empty list it returns an empty string. owners must
     * be set first, as the loop calls size() on it directly.
     */
    public String getOwnerUids() {

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < owners.size(); i++) {
            stringBuffer.append(owners.get(i).getUid());
            // The comma is added only while i is below the last index, so for three owners it
            // follows indices 0 and 1 but not 2.
            if (i < owners.size() - 1)
                stringBuffer.append(",");
        }

        return stringBuffer.toString();
    }

    public List<ImgInfo> getImages() {
        return images;
    }

    public void setImages(List<ImgInfo> images) {
        this.images = images;
    }

    public List<CommentInfo> getComment() {
        return comment;
    }

    public void setComment(List<CommentInfo> comment) {
        this.comment = comment;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    /**
     * Leaves numbers at 0, booleans false and strings and lists null, so getOwnerUids cannot be
     * used until setOwners is called.
     */
    public StoryDetailInfo() {
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tleid);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.holiday ? (byte) 1 : (byte) 0);
        dest.writeByte(this.invitedby ? (byte) 1 : (byte) 0);
        dest.writeInt(this.uid);
        dest.writeInt(this.timeformat);
        dest.writeInt(this.occur);
        dest.writeString(this.occurstr);
        dest.writeString(this.location);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeInt(this.modifytime);
        dest.writeInt(this.isLead);
        dest.writeString(this.occurtime);
        dest.writeString(this.citys);
        dest.writeInt(this.created);
        dest.writeString(this.weather);
        dest.writeString(this.wicon);
        dest.writeString(this.city);
        dest.writeString(this.eventtitle);
        dest.writeInt(this.defaulttitle);
        dest.writeString(this.nickname);
        dest.writeInt(this.islaunch);
        dest.writeInt(this.ownernum);
        dest.writeInt(this.filesize);
        dest.writeInt(this.photonum);
        dest.writeInt(this.videonum);
        dest.writeInt(this.imagenum);
        dest.writeInt(this.commentnum);
        dest.writeString(this.shareimage);
        dest.writeString(this.inviteimage);
        dest.writeString(this.sharetitle);
        dest.writeString(this.invitetitle);
        dest.writeString(this.sharecontent);
        dest.writeString(this.invitecontent);
        dest.writeString(this.shareurl);
        dest.writeString(this.inviteurl);
        dest.writeString(this.inviteWxPath);
        dest.writeInt(this.systime);
        dest.writeInt(this.is_mine);
        // writeTypedList writes the size and then each element through its own writeToParcel, and
        // writes -1 for a null list, so FriendInfo, ImgInfo and CommentInfo must all be Parcelable
        // with a CREATOR.
        dest.writeTypedList(this.owners);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.comment);
    }

    /**
     * Mirrors writeToParcel step by step; reading even one field with the wrong type or out of
     * turn misaligns every field after it.
     */
    protected StoryDetailInfo(Parcel in) {
        this.tleid = in.readInt();
        // Any nonzero byte counts as true, so the 1 written above becomes true and 0 becomes
        // false.
        this.holiday = in.readByte() != 0;
        this.invitedby = in.readByte() != 0;
        this.uid = in.readInt();
        this.timeformat = in.readInt();
        this.occur = in.readInt();
        this.occurstr = in.readString();
        this.location = in.readString();
        this.lat = in.readString();
        this.lng = in.readString();
        this.modifytime = in.readInt();
        this.isLead = in.readInt();
        this.occurtime = in.readString();
        this.citys = in.readString();
        this.created = in.readInt();
        this.weather = in.readString();
        this.wicon = in.readString();
        this.city = in.readString();
        this.eventtitle = in.readString();
        this.defaulttitle = in.readInt();
        this.nickname = in.readString();
        this.islaunch = in.readInt();
        this.ownernum = in.readInt();
        this.filesize = in.readInt();
        this.photonum = in.readInt();
        this.videonum = in.readInt();
        this.imagenum = in.readInt();
        this.commentnum = in.readInt();
        this.shareimage = in.readString();
        this.inviteimage = in.readString();
        this.sharetitle = in.readString();
        this.invitetitle = in.readString();
        this.sharecontent = in.readString();
        this.invitecontent = in.readString();
        this.shareurl = in.readString();
        this.inviteurl = in.readString();
        this.inviteWxPath = in.readString();
        this.systime = in.readInt();
        this.is_mine = in.readInt();
        // createTypedArrayList rebuilds each element with the given CREATOR into a new ArrayList,
        // and returns null when the stored size is -1, so a null list survives the round trip as
        // null.
        this.owners = in.createTypedArrayList(FriendInfo.CREATOR);
        this.images = in.createTypedArrayList(ImgInfo.CREATOR);
        this.comment = in.createTypedArrayList(CommentInfo.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel delegates
     * to the protected constructor.
     */
    public static final Creator<StoryDetailInfo> CREATOR = new Creator<StoryDetailInfo>() {
        @Override
        public StoryDetailInfo createFromParcel(Parcel source) {
            return new StoryDetailInfo(source);
        }

        @Override
        public StoryDetailInfo[] newArray(int size) {
            // Only allocates the array; each slot starts as null.
            return new StoryDetailInfo[size];
        }
    };
}
