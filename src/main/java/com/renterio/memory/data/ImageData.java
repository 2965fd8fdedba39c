/*
 * Serializable record for one picture or video of a story, with its keys, urls, size, rotation,
 * preview fields, like and comment counts and flags. It can be built empty and filled by setters,
 * copied from another ImageData, or read from an ImageDataRealm row. The like count and the
 * comment count are held as text, and setDisAdd does arithmetic on the comment count by parsing it
 * and writing it back.
 */
package com.renterio.memory.data;

public class ImageData implements java.io.Serializable {
    private String id;
    private String tleid;
    private String key;
    private String downkey;
    private String url;
    private String minUrl;
    private String status;
    private int attachType;
    private int width;
    private int height;
    private long length;
    private double duration;
    private int roate;
    private String video;
    private String video_pre;
    private String video_pre_down;
    private int video_rotate;
    private int pre_width;
    private int pre_height;
    private long pre_size;
    private String addtime;
    private String head;
    private String uName;
    /**
     * Like count kept as text; the row constructor turns the stored count into a string such as
     * "3".
     */
    private String likeNum;
    private boolean isLike;
    private boolean isLaunch;
    /**
     * Comment count as text, so any change to it, such as setDisAdd, has to parse it first.
     */
    private String disNum;
    private int recommend;
    private boolean haveOrginal;

    /**
     * Leaves every field at its Java default: null strings, zero numbers, false flags.
     */
    public ImageData() {
    }
    /** Copy, so that a screen can change its own copy (for instance the download key) without changing the list it came from. */
    public ImageData(ImageData data) {
        // Copies each of the 29 fields one by one; the strings are shared with the source, which
        // is harmless because String is immutable, and the rest are primitives.
        id = data.id; tleid = data.tleid; key = data.key; downkey = data.downkey; url = data.url; minUrl = data.minUrl;
        status = data.status; attachType = data.attachType; width = data.width; height = data.height; length = data.length;
        duration = data.duration; roate = data.roate; video = data.video; video_pre = data.video_pre;
        video_pre_down = data.video_pre_down; video_rotate = data.video_rotate; pre_width = data.pre_width;
        pre_height = data.pre_height; pre_size = data.pre_size; addtime = data.addtime; head = data.head; uName = data.uName;
        likeNum = data.likeNum; isLike = data.isLike; isLaunch = data.isLaunch; disNum = data.disNum;
        recommend = data.recommend; haveOrginal = data.haveOrginal;
    }
    /** From the stored row: attid is the id, filesize the length, rotate the angle, time the add time. */
    public ImageData(com.renterio.memory.myrealm.ImageDataRealm data) {
        id = data.getAttid(); tleid = data.getTleid(); key = data.getKey(); downkey = data.getDownkey(); url = data.getUrl();
        minUrl = data.getMinUrl(); status = data.getStatus(); attachType = data.getAttach_type(); width = data.getWidth();
        // The row's file size becomes length and its rotate value becomes roate; the video preview
        // width and height go into pre_width and pre_height.
        height = data.getHeight(); length = data.getFilesize(); duration = data.getDuration(); roate = data.getRotate();
        video = data.getVideo(); video_pre = data.getVideo_pre(); video_pre_down = data.getVideo_pre_down();
        video_rotate = data.getVideo_rotate(); pre_width = data.getVideo_pre_width(); pre_height = data.getVideo_pre_height();
        // isLike is true only when the stored like value is above zero, so 0 or a negative value
        // reads as not liked; String.valueOf turns a like count of 3 into "3".
        addtime = data.getTime(); head = data.getHead(); likeNum = String.valueOf(data.getLikenum()); isLike = data.getLike() > 0;
        isLaunch = data.isIslaunch(); disNum = data.getCommentnum(); haveOrginal = data.isHaveOrginal();
    }
    /**
     * Second getter for the same isLaunch field as isLaunch(); both return the one value.
     */
    public boolean getIsLaunch() { return isLaunch; }
    public boolean getIsLike() { return isLike; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTleid() { return tleid; }
    public void setTleid(String tleid) { this.tleid = tleid; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getDownkey() { return downkey; }
    public void setDownkey(String downkey) { this.downkey = downkey; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMinUrl() { return minUrl; }
    public void setMinUrl(String minUrl) { this.minUrl = minUrl; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public int getAttachType() { return attachType; }
    public void setAttachType(int attachType) { this.attachType = attachType; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getLength() { return length; }
    public void setLength(long length) { this.length = length; }
    public double getDuration() { return duration; }
    public void setDuration(double duration) { this.duration = duration; }
    public int getRoate() { return roate; }
    public void setRoate(int roate) { this.roate = roate; }
    public String getVideo() { return video; }
    public void setVideo(String video) { this.video = video; }
    public String getVideo_pre() { return video_pre; }
    public void setVideo_pre(String video_pre) { this.video_pre = video_pre; }
    public String getVideo_pre_down() { return video_pre_down; }
    public void setVideo_pre_down(String video_pre_down) { this.video_pre_down = video_pre_down; }
    public int getVideo_rotate() { return video_rotate; }
    public void setVideo_rotate(int video_rotate) { this.video_rotate = video_rotate; }
    public int getPre_width() { return pre_width; }
    public void setPre_width(int pre_width) { this.pre_width = pre_width; }
    public int getPre_height() { return pre_height; }
    public void setPre_height(int pre_height) { this.pre_height = pre_height; }
    public long getPre_size() { return pre_size; }
    public void setPre_size(long pre_size) { this.pre_size = pre_size; }
    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public String getuName() { return uName; }
    public void setuName(String uName) { this.uName = uName; }
    public String getLikeNum() { return likeNum; }
    public void setLikeNum(String likeNum) { this.likeNum = likeNum; }
    public void setIsLike(boolean isLike) { this.isLike = isLike; }
    public boolean isLaunch() { return isLaunch; }
    public void setIsLaunch(boolean isLaunch) { this.isLaunch = isLaunch; }
    public String getDisNum() { return disNum; }
    public void setDisNum(String disNum) { this.disNum = disNum; }
    public int getRecommend() { return recommend; }
    public void setRecommend(int recommend) { this.recommend = recommend; }
    public boolean isHaveOrginal() { return haveOrginal; }
    public void setHaveOrginal(boolean haveOrginal) { this.haveOrginal = haveOrginal; }
    /**
     * One more comment on this image: the count string goes up by one.
     */
    public void setDisAdd() {
        // Parses, adds one, writes back: "7" becomes "8". A null or non-numeric disNum makes
        // Integer.valueOf throw NumberFormatException, and "2147483647" wraps to "-2147483648".
        disNum = (Integer.valueOf(disNum) + 1) + "";
    }
}
