/*
 * Holds one timeline entry. Gson fills it from JSON through the @SerializedName keys, or the
 * TimeRealm constructor and change() copy a stored record into it, turning occur, lat, lng and
 * modifytime into text and wrapping each owner, image and comment in a new object. The date
 * getters share a lazy cache: init() splits occurstr into year, month, day, week and lunar parts
 * once, and isInit says whether that cache matches the current occurstr, so the paths that replace
 * occurstr clear it. Equality and hashing go by tleid alone.
 */
package com.renterio.memory.data;

import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.tool.DataUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 时间轴的数据类
 */
public class TimeLineData implements Serializable{
    /**
     * Filled by Gson from the key isinvited; neither the TimeRealm constructor nor change() sets
     * it, so an entry built from a TimeRealm keeps false.
     */
    @SerializedName("isinvited")
    public boolean isInvited = false;
    /**
     * True once y, m, d, week and lunar hold the parts of occurstr; init() sets it, and change(),
     * setOccur and setOccurstr clear it.
     */
    private boolean isInit = false;
    private int contactNum;
    private boolean isFirstEvent = false;
    public boolean isInvited() {
        return isInvited;
    }

    /**
     * Cache filled by init() from occurstr; read it through the date getters, which call init()
     * first, rather than trusting these fields directly.
     */
    private String d,  m, y, lunar, week;
    /**
     * Refreshes this entry in place from a TimeRealm. Every list is cleared before refilling, so
     * calling it repeatedly never duplicates owners, images or comments. isInit is reset, so the
     * next date getter parses the new occurstr. Unlike the constructor, islead and
     * modifytime are left untouched.
     */
    public void change(TimeRealm data){
        this.isCloseecommend = data.isCloseecommend();
        this.isLaunch = data.isLaunch();
        this.imagenum = data.getImagenum();
        this.eventtitle = data.getEventtitle();
        this.tleid = data.getTleid();
        this.content = data.getContent();
        this.city = data.getCity();
        this.location = data.getLocation();
        this.occur = data.getOccur()+"";
        this.occurstr = data.getOccurstr();
        isInit = false;
        this.lat = data.getLat()+"";
        this.lng = data.getLng()+"";
        this.commentnum = data.getCommentnum();
        this.ownernum = data.getOwnernum();
        // Each owner, image and comment below is wrapped in a new CommonData, ImageData or
        // CommentDataRealm built from the TimeRealm element, so these lists hold new objects, not
        // the stored ones.
        int size = data.getOwners().size();
        this.owners.clear();
        if (size > 0)
            for (int i = 0; i < size; i++) {
                CommonData comm = new CommonData(data.getOwners().get(i));
                this.owners.add(comm);
            }

        int imagessize = data.getImages().size();
        images.clear();
        if (imagessize > 0)
            for (int i = 0; i < imagessize; i++) {
                ImageData imgdata = new ImageData(data.getImages().get(i));
                this.images.add(imgdata);
            }

        int groupimagessize = data.getImages().size();
        group_images.clear();
        if (groupimagessize > 0)
            for (int i = 0; i < groupimagessize; i++) {
                ImageData imgdata = new ImageData(data.getImages().get(i));
                this.group_images.add(imgdata);
            }


        int commentsize = data.getComment().size();
        this.comment.clear();
        if (commentsize > 0)
            for (int i = 0; i < commentsize; i++) {
                CommentDataRealm commentData = new CommentDataRealm(data.getComment().get(i));
                this.comment.add(commentData);
            }
        this.timeformat = data.getTimeformat();
        this.uid = data.getUid();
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
        this.defaulttitle = data.isDefaulttitle();
        // citys is kept apart from city, and getCity prefers it over location.
        this.citys = data.getCitys();
        this.canEdit = data.isCanEdit();
        this.showTitle = data.isShowTitle();
        this.tag = data.getTag();
        this.weather = data.getWeather();
        this.wicon = data.getWicon();
        this.isHaveinvit = data.ishavecontact();
    }
    public TimeLineData() {

    }
    /**
     * Builds an entry from a stored TimeRealm. The list fields are already empty ArrayLists when
     * this body runs, because Java runs field initializers before the constructor body even though
     * owners and the other lists are declared further down. isInit stays false, so the first date
     * getter parses occurstr.
     */
    public TimeLineData(TimeRealm data){
        this.isLaunch = data.isLaunch();
        this.imagenum = data.getImagenum();
        this.eventtitle = data.getEventtitle();
        this.tleid = data.getTleid();
        this.content = data.getContent();
        this.isCloseecommend = data.isCloseecommend();
        this.city = data.getCity();
        this.location = data.getLocation();
        // occur, lat, lng and, below, modifytime are stored as the text produced by concatenating
        // the TimeRealm values with an empty string.
        this.occur = data.getOccur()+"";
        this.occurstr = data.getOccurstr();
        this.lat = data.getLat()+"";
        this.lng = data.getLng()+"";
        this.commentnum = data.getCommentnum();
        this.ownernum = data.getOwnernum();
        int size = data.getOwners().size();
        if (size > 0)
            for (int i = 0; i < size; i++) {
                CommonData comm = new CommonData(data.getOwners().get(i));
                this.owners.add(comm);
            }
        int imagessize = data.getImages().size();
        if (imagessize > 0)
            for (int i = 0; i < imagessize; i++) {
                ImageData imgdata = new ImageData(data.getImages().get(i));
                this.images.add(imgdata);
            }

        int groupimagessize = data.getImages().size();
        group_images.clear();
        if (groupimagessize > 0)
            for (int i = 0; i < groupimagessize; i++) {
                ImageData imgdata = new ImageData(data.getImages().get(i));
                this.group_images.add(imgdata);
            }


        int commentsize = data.getComment().size();
        this.comment.clear();
        if (commentsize > 0)
            for (int i = 0; i < commentsize; i++) {
                CommentDataRealm commentData = new CommentDataRealm(data.getComment().get(i));
                this.comment.add(commentData);
            }
        this.timeformat = data.getTimeformat();
        this.uid = data.getUid();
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
        this.defaulttitle = data.isDefaulttitle();
        this.citys = data.getCitys();
        this.islead = data.islead();
        this.modifytime = data.getModifytime()+"";

        this.canEdit = data.isCanEdit();
        this.showTitle = data.isShowTitle();
        this.tag = data.getTag();
        this.weather = data.getWeather();
        this.wicon = data.getWicon();
        this.isHaveinvit = data.ishavecontact();
    }
    /**
     * Starts empty so the TimeRealm paths can add to it; getOwners hands out this live list, so a
     * caller that edits it changes this entry, and setOwners replaces the reference.
     */
    private List<CommonData> owners = new ArrayList<>();

    public String getTleid() {
        return tleid;
    }

    public boolean islead() {
        return islead;
    }

    @SerializedName("tleid")
    private String tleid;

    private List<ImageData> images = new ArrayList<>();

    @SerializedName("comment")
    private List<CommentDataRealm> comment = new ArrayList<>();

    /**
     * Gson fills this from the key group_images; getPhotonum counts its entries.
     */
    @SerializedName("group_images")
    private List<ImageData> group_images = new ArrayList<>();

    /**
     * Never returns null: a missing title reads as an empty string, though the public field itself
     * may still be null.
     */
    public String getEventtitle() {
        return eventtitle==null?"":eventtitle;
    }

    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }

    @SerializedName("eventtitle")
    public  String eventtitle;
    public String content;

    /**
     * Null becomes an empty string; any other value goes through DataUtils.fomartString, so the
     * result may differ from the raw public field.
     */
    public String getContent() {
        return content==null?"": DataUtils.fomartString(content);
    }

    /**
     * Counts only group_images entries whose getAttachType() is 1, not the images list or
     * imagenum; e.g. attach types 1, 2, 1 give 2, and a null list gives 0.
     */
    public int getPhotonum() {
        int num=0;
        if(group_images!=null){
            for(int i=0;i<group_images.size();i++){
                if(group_images.get(i).getAttachType()==1){
                        num++;
                }
            }
        }
        return num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Picks citys when it is non-null and non-empty, else location, else an empty string; the city
     * field is not used here. E.g. citys "" with location "X" returns "X"; getRealCity gives city
     * itself.
     */
    public String getCity() {
        String temp = citys==null||citys.equals("")?location:citys;
        return temp==null?"":temp;
    }
    public String getRealCity() {
        return city;
    }
    /**
     * Joins city and location with one space after city, dropping either when null; city "A" with
     * location null gives "A " with a trailing space, and both null give "".
     */
    public String getAllLocation(){
        return  (city==null?"":city+" ")+(location==null?"":location);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String city;

    @SerializedName("location")
    public String location;

    public String getLocation() {
        return location==null||location.equals("")?"":location ;
    }

    /**
     * The date getters parse only occurstr; occur is kept as separate text and never split.
     */
    @SerializedName("occur")
    private String occur;
    /**
     * init() expects at least five comma-separated parts in the order year, month, day, week,
     * lunar.
     */
    @SerializedName("occurstr")
    private String occurstr;
    public String lat;
    public String lng;
    @SerializedName("imagenum")
    private int imagenum;
    private int commentnum;
    private int ownernum;
    private int recordtnum;
    public String getOccur() {
        return occur;
    }

    public String getOccurstr() {
        return occurstr;
    }

    public String getLat() {

        // Returns the string "-200" in place of a null or empty lat, and getLng does the same for
        // lng, so a caller testing for a missing position must compare with that text.
        return lat==null||lat.equals("")?"-200":lat;
    }

    public String getLng() {
        return lng==null||lng.equals("")?"-200":lng;
    }

    /**
     * Returns imagenum, the count copied from TimeRealm or set by setImagesNum; it is kept apart
     * from the size of images and from getPhotonum.
     */
    public int getImagesNum() {
        return imagenum;
    }

    public void setImagesNum(int imagesNum) {
        this.imagenum = imagesNum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public int getOwnernum() {
        return ownernum;
    }

    public void setOwnernum(int ownernum) {
        this.ownernum = ownernum;
    }

    public List<CommonData> getOwners() {
        return owners;
    }

    @SerializedName("islaunch")
    private boolean isLaunch;

    public boolean isLaunch() {
        return isLaunch;
    }

    public List<ImageData> getImages() {
        return images;
    }

    public void setImages(List<ImageData> images) {
        this.images = images;
    }

    public int getContactNum() {
        return contactNum;
    }

    public void setContactNum(int contactNum) {
        this.contactNum = contactNum;
    }

    /**
     * Returns the same field as getTimeformat().
     */
    public String getTimeFormat() {
        return timeformat;
    }

    private String timeformat;

    public String getUid() {
        return uid;
    }

    private String uid;

    private long created;

    private boolean isCloseecommend;

    /**
     * Splits occurstr on commas into at most five parts and caches them, doing the work only while
     * isInit is false. The limit keeps any further commas in the last part: "a,b,c,d,e,f" gives y
     * "a", m "b", d "c", week "d" and lunar "e,f". Fewer than five parts makes an array index
     * throw, and a null occurstr makes split throw, so occurstr must be set before any date getter
     * runs.
     */
    public void init() {
        if (!isInit) {
            String[] timeStrs = getOccurstr().split("[,]", 5);
            this.y = timeStrs[0];
            this.m = timeStrs[1];
            this.d = timeStrs[2];
            this.week = timeStrs[3];
            this.lunar = timeStrs[4];
            // Set only after all five fields are filled, so if a line above throws, isInit stays
            // false and the next call retries the parse.
            isInit = true;
        }
    }

    /**
     * Each date getter calls init() first, so the first call after occurstr changes re-parses it
     * and later calls reuse the cache.
     */
    public String getLunar() {
        init();
        return lunar;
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

    public String getWeek() {
        init();
        return week;
    }

    public boolean isCloseecommend() {
        return isCloseecommend;
    }

    public void setCloseecommend(boolean closeecommend) {
        isCloseecommend = closeecommend;
    }

    private String shareimage;
    private String inviteimage;
    private String sharetitle;
    private String invitetitle;
    private String sharecontent;
    private String invitecontent;
    private String inviteurl;
    private String shareurl;

    public String getShareimage() {
        return shareimage;
    }

    public String getInviteimage() {
        return inviteimage;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getInvitetitle() {
        return invitetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public String getInvitecontent() {
        return invitecontent;
    }

    public String getInviteurl() {
        return inviteurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    private String partyurl;
    private String partytitle;


    private String partycontent;


    private String partyimage;

    public String getPartyimage() {
        return partyimage;
    }

    public String getPartytitle() {
        return partytitle;
    }

    public String getPartycontent() {
        return partycontent;
    }

    public String getPartyurl() {
        return partyurl;
    }

    private boolean defaulttitle;

    /**
     * Two entries are equal only when both tleids are non-null and match; every other field may
     * differ, and a null tleid on either side gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal =false;
        if(o instanceof TimeLineData){
            TimeLineData data  = (TimeLineData) o;
            if(data.getTleid()!=null&&getTleid()!=null){
                equal =  data.getTleid().equals(getTleid());
            }
        }

        return equal;
    }

    /**
     * Hashes tleid alone, matching equals: equal entries share a tleid and so a hash code, and a
     * null tleid hashes to 0.
     */
    @Override
    public int hashCode() {
        return tleid == null ? 0 : tleid.hashCode();
    }

    private long filesize;

    public long getFilesize() {
        return filesize;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    private String modifytime;

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Also clears isInit, so the next date getter re-splits occurstr even though only occur
     * changed.
     */
    public void setOccur(String occur) {
        this.occur = occur;
        isInit = false;
    }

    /**
     * Clearing isInit makes the next date getter re-split the new occurstr.
     */
    public void setOccurstr(String occurstr) {
        this.occurstr = occurstr;
        isInit = false;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setOwners(List<CommonData> owners) {
        this.owners = owners;
    }

    public void setIsLaunch(boolean isLaunch) {
        this.isLaunch = isLaunch;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * A value set here lasts only while isInit is true; when it is false, the next date getter
     * runs init() and overwrites y, m, d, week and lunar from occurstr. The same holds for setM,
     * setD, setWeek and setLunar.
     */
    public void setY(String y) {
        this.y = y;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    /**
     * 设置分享图片
     */
    public void setShareimage(String shareimage) {
        this.shareimage = shareimage;
    }

    /**
     * 设置邀请图片
     */
    public void setInviteimage(String inviteimage) {
        this.inviteimage = inviteimage;
    }

    /**
     * 设置分享标题
     */
    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    /**
     * 设置邀请标题
     */
    public void setInvitetitle(String invitetitle) {
        this.invitetitle = invitetitle;
    }

    /**
     * 设置分享内容
     */
    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    /**
     * 设置邀请内容
     */
    public void setInvitecontent(String invitecontent) {
        this.invitecontent = invitecontent;
    }

    /**
     * 设置邀请链接
     */
    public void setInviteurl(String inviteurl) {
        this.inviteurl = inviteurl;
    }

    /**
     * 设置分享链接
     */
    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * 设置活动分享图片
     */
    public void setPartyimage(String partyimage) {
        this.partyimage = partyimage;
    }

    /**
     * 设置活动分享标题
     */
    public void setPartytitle(String partytitle) {
        this.partytitle = partytitle;
    }

    /**
     * 设置活动分享内容
     */
    public void setPartycontent(String partycontent) {
        this.partycontent = partycontent;
    }

    /**
     * 设置活动链接
     */
    public void setPartyurl(String partyurl) {
        this.partyurl = partyurl;
    }

    public boolean isDefaulttitle() {
        return defaulttitle;
    }

    public void setDefaulttitle(boolean defaulttitle) {
        this.defaulttitle = defaulttitle;
    }

    public String getCitys() {
        return citys;
    }
    public void setCitys(String citys) {
        this.citys = citys;
    }
    public  String citys;
    private boolean islead;
    private boolean ishavecontact;
    public boolean isHaveContact() {
        return ishavecontact;
    }
    private boolean havedescribe;
    public boolean isHavedescribe() {
        return havedescribe;
    }

    public void setHavedescribe(boolean havedescribe) {
        this.havedescribe = havedescribe;
    }
        /**
         * Returns the live list that getPhotonum counts.
         */
        public List<ImageData> getGroup_images() {
            return group_images;
            }
        public void setGroup_images(List<ImageData> group_images) {
             this.group_images = group_images;
            }
        public List<CommentDataRealm> getComment() {
        return comment;
    }

    public void setComment(List<CommentDataRealm> comment) {
        this.comment = comment;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getRecordtnum() {
        return recordtnum;
    }

    public boolean isFirstEvent() {
        return isFirstEvent;
    }
    private boolean canEdit;
    private boolean showTitle;
    private String tag;

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    private String weather;
    private String wicon;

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
    private boolean isHaveinvit;

    public boolean isHaveinvit() {
        return isHaveinvit;
    }

    // Fields the older list screens read (other user's timeline, detail tag list, describe views).
    private String id;
    private String title;
    private String state;//0 公开 1 私有 2 仅列主
    private List<TagData> tags = new ArrayList<>();
    /**
     * likeNum and readNum are strings that start as "0", not numbers; only likeNum has a setter.
     */
    private String likeNum = "0";
    private String readNum = "0";
    private boolean isLike;
    private boolean common;
    private List<Describes> describes = new ArrayList<>();
    /**
     * Gson fills describesnum from the key describenum; the other fields in this block carry no
     * annotation and so use their own names as keys.
     */
    @SerializedName("describenum")
    private int describesnum;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public List<TagData> getTags() { return tags; }
    public String getLikeNum() { return likeNum; }
    public void setLikeNum(String likeNum) { this.likeNum = likeNum; }
    public String getReadNum() { return readNum; }
    public boolean isLike() { return isLike; }
    public void setIsLike(boolean isLike) { this.isLike = isLike; }
    public boolean isCommon() { return common; }
    public List<Describes> getDescribes() { return describes; }
    public void setDescribes(List<Describes> describes) { this.describes = describes; }
    public int getDescribesnum() { return describesnum; }
    public void setDescribesnum(int describesnum) { this.describesnum = describesnum; }
}
