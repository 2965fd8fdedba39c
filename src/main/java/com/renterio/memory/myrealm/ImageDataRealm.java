/*
 * Holds one persisted Realm record for an image or video attachment: its addresses, size,
 * dimensions, likes, download keys, rotation and video preview data. Most members are plain
 * accessors. The logic lies in equals and setRotate. equals matches on attid when both objects
 * have one, and otherwise on the url pair. setRotate keeps the width/height and the
 * "/rotate/<degrees>" suffix of url and minurl in step with the angle. A few extra setters write
 * the video preview fields under other names.
 */
package com.renterio.memory.myrealm;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class ImageDataRealm extends RealmObject {

    private int attach_type;
    private String video;
    private String video_pre_down;
    private String video_pre;
    private int video_pre_width;
    private int video_pre_height;
    private String status;
    private boolean isdel;

    public boolean isIsdel() {
        return isdel;
    }

    public void setIsdel(boolean isdel) {
        this.isdel = isdel;
    }

    /**
     * Realm primary key, so each attid is stored at most once; equals also prefers it over the
     * urls when both sides have one.
     */
    @PrimaryKey
    private String attid;
    private String tleid;
    /**
     * Indexed for Realm queries, as is minurl below.
     */
    @Index
    private String url;
    /**
     * 宽度
     */
    private int width;
    /**
     * 高度
     */
    private int height;
    @Index
    private String minurl;
    /**
     * 时间戳
     */
    private String time;
    /**
     * 用户id
     */
    private String uid;
    /**
     * 用户头像
     */
    private String head;
    /**
     * 点赞人数
     */
    private long like;
    private int likenum;
    /**
     * 文件大小
     */
    private long filesize;
    private String key;
    /**
     * 是否启动下载
     */
    private boolean islaunch;
    private String downkey;
    /**
     * 是否是加载的原图
     */
    private boolean isHaveOrginal;
    /**
     * 视频时长
     */
    private double duration;
    /**
     * 角度
     */
    private int rotate;
    @Ignore
    public int oldRotate;
    private int video_rotate;
    private String content;
    private String days;

    /**
     * The defaults are no rotation, zero size and duration, and attach_type 1. url, minurl and
     * downkey start null, but setRotate needs all three set.
     */
    public ImageDataRealm() {
        rotate =0;
        filesize =0;
        attach_type =1;
        duration = 0;
        oldRotate = -1;
    }

    public String getAttid() {
        return attid;
    }

    public void setAttid(String attid) {
        this.attid = attid;
    }

    public String getTleid() {
        return tleid;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMinUrl() {
        return minurl;
    }

    public void setMinurl(String minurl) {
        this.minurl = minurl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public long getLike() {
        return like;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isIslaunch() {
        return islaunch;
    }

    public void setIslaunch(boolean islaunch) {
        this.islaunch = islaunch;
    }

    public String getDownkey() {
        return downkey;
    }

    public void setDownkey(String downkey) {
        this.downkey = downkey;
    }

    public boolean isHaveOrginal() {
        return isHaveOrginal;
    }

    public void setHaveOrginal(boolean haveOrginal) {
        isHaveOrginal = haveOrginal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAttach_type() {
        return attach_type;
    }

    public void setAttach_type(int attach_type) {
        this.attach_type = attach_type;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getVideo_pre_down() {
        return video_pre_down;
    }

    public void setVideo_pre_down(String video_pre_down) {
        this.video_pre_down = video_pre_down;
    }

    public String getVideo_pre() {
        return video_pre;
    }

    public void setVideo_pre(String video_pre) {
        this.video_pre = video_pre;
    }

    public int getVideo_pre_width() {
        return video_pre_width;
    }

    public void setVideo_pre_width(int video_pre_width) {
        this.video_pre_width = video_pre_width;
    }

    public int getVideo_pre_height() {
        return video_pre_height;
    }

    public void setVideo_pre_height(int video_pre_height) {
        this.video_pre_height = video_pre_height;
    }

    public int getVideo_rotate() {
        return video_rotate;
    }

    public void setVideo_rotate(int video_rotate) {
        this.video_rotate = video_rotate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not an ImageDataRealm is unequal.
        if(obj instanceof ImageDataRealm){
            ImageDataRealm temp = (ImageDataRealm) obj;
           // Both objects need non-null url and minurl, or the result is false, even when an
           // object is compared with itself.
           if(temp.getUrl()!=null&&getUrl()!=null&&temp.getMinUrl()!=null&&getMinUrl()!=null){
                // If both carry an attid, it alone decides, so records with different urls but the
                // same attid are equal; otherwise both url and minurl must match.
                if(temp.getAttid()!=null&&getAttid()!=null){
                    return temp.getAttid().equals(getAttid());
                }else {
                    return (temp.getMinUrl().equals(getMinUrl()) && temp.getUrl().equals(getUrl()));
                }
            }

        }
        return false;
    }

    /**
     * Equality may rest on attid alone or on the urls alone, so a constant keeps equal objects in
     * the same bucket.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        // Reads the previous angle before the field is overwritten; this local shadows the ignored
        // oldRotate field.
        int oldRotate = getRotate();
        this.rotate = rotate;
        // minurl, url and downkey must all be non-null here, or indexOf throws a
        // NullPointerException.
        int index = minurl.indexOf("/rotate/");
        int urlIndex = url.indexOf("/rotate/");
        int downIndex = downkey.indexOf("/rotate/");
        // a quarter-turn change swaps the stored dimensions
        if ((rotate - oldRotate) % 180 != 0) {
            // Going from 0 to 90 on a 400x300 image, the difference of 90 gives width 300 and
            // height 400; 90 to 270 differs by 180 and keeps them. Java's % keeps the sign, so 90
            // back to 0 (-90) also swaps.
            int tempwidth = getWidth();
            int tempHegith = getHeight();
            setWidth(tempHegith);
            setHeight(tempwidth);
        }
        // At zero, everything from "/rotate/" onward is cut, so "x/rotate/90" becomes "x"; downkey
        // is left as it is.
        if (rotate== 0) {
            if (index != -1) {
                setMinurl(minurl.substring(0, index));
            }
            if (urlIndex != -1) {
                setUrl(url.substring(0, urlIndex));
            }

        } else {
            // With no suffix yet, one is appended, so "x" at 90 becomes "x/rotate/90". With one
            // present, the old angle's text is replaced by the new, giving "x/rotate/180" for 90
            // to 180.
            if (index == -1) {
                setMinurl(minurl + "/rotate/" + rotate);
            } else {
                setMinurl(minurl.replace("/rotate/" + oldRotate, "/rotate/" + rotate));
            }
            // url follows the same append-or-replace rule as minurl.
            if (urlIndex == -1) {
                setUrl(url + "/rotate/" + rotate);
            } else {
                setUrl(url.replace("/rotate/" + oldRotate, "/rotate/" + rotate));
            }
        }
    }

    // The older model's names (ImageDataRealmRealmProxyInterface lists them);
    // attachType, pre_width and pre_height are the fields stored here as attach_type and video_pre_*.
    private long pre_size;
    private String commentnum;

    public int getAttachType() {
        return attach_type;
    }

    public void setPre_width(int pre_width) {
        this.video_pre_width = pre_width;
    }

    public void setPre_height(int pre_height) {
        this.video_pre_height = pre_height;
    }

    /**
     * Stores into pre_size.
     */
    public void setPre_size(long pre_size) {
        this.pre_size = pre_size;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }
}
