/*
 * Models one photo or video, local or cloud, as a mutable bean that is also Parcelable, so lists
 * of items can move between Android components. The protected all-columns constructor serves
 * subclasses such as CloudAlbumInfo. The one-flag constructor builds list placeholders, and the
 * no-argument constructor plus setters allow field-by-field filling. getImagePath and getBigPath
 * choose which string to load by checking isNative, isVideo and which of minurl, url, video_pre
 * and name are non-empty. setDateTime keeps imagetime and date consistent, and the Parcel
 * constructor and writeToParcel must handle all 43 fields in the same order.
 */
package com.renterio.memory.api.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片/视频条目，本地与云端共用：字段名与 greenDAO 各图片表实体一致（ImgUtils 按名字互转），
 * styleType 为列表行样式（1 为日期标题行）。type 为 5 时是视频。
 */
public class ImgInfo implements Parcelable {
    /**
     * Boxed Long. It is parcelled with writeValue/readValue so that a null id survives the round
     * trip.
     */
    private Long id;
    private int attid;
    private int tleid;
    private int width;
    private int height;
    private String head;
    private int like;
    private String name;
    private String key;
    private String downkey;
    /**
     * isVideo compares this with 5. This class gives no meaning to any other value.
     */
    private int type;
    private int uid;
    private int rotate;
    private int likenum;
    /**
     * Only the constructor and setTime write this. setDateTime leaves it alone and writes
     * imagetime instead.
     */
    private long time;
    private long imagetime;
    private String dirname;
    private int attach_type;
    private String duration;
    private String video_pre;
    private int video_pre_width;
    private int video_pre_height;
    private int video_rotate;
    private int vwidth;
    private int vheight;
    private long filesize;
    private String url;
    private String videoUrl;
    private int islaunch;
    private String minurl;
    private String content;
    /**
     * Derived day string written by setDateTime. setDate can also change it on its own, in which
     * case it no longer follows imagetime.
     */
    private String date;
    private String province;
    private String city;
    private String district;
    /**
     * Coordinates are kept as strings here, whereas PicExifInfo holds them as doubles.
     */
    private String lng;
    private String lat;
    private boolean checked;
    /**
     * True marks a placeholder built by ImgInfo(boolean), which carries no image data.
     */
    private boolean addFlag;
    private int nativeId;
    /**
     * Chooses the local branch in getImagePath and getBigPath.
     */
    private boolean isNative;
    /**
     * Not in the column constructor. Only setCloudFlag and the Parcel constructor set it.
     */
    private boolean cloudFlag;
    private int styleType;

    public ImgInfo() {
    }

    /** All stored columns, in the order of the greenDAO entities that extend this class. */
    protected ImgInfo(Long id, int attid, int tleid, int width, int height, String head, int like, String name, String key, String downkey, int type, int uid, int rotate, int likenum, long time, long imagetime, String dirname, int attach_type, String duration, String video_pre, int video_pre_width, int video_pre_height, int video_rotate, int vwidth, int vheight, long filesize, String url, String videoUrl, int islaunch, String minurl, String content, String date, String province, String city, String district, String lng, String lat, boolean checked, boolean addFlag, int nativeId, boolean isNative) {
        // cloudFlag and styleType are not parameters here, so they stay false and 0.
        this.id = id;
        this.attid = attid;
        this.tleid = tleid;
        this.width = width;
        this.height = height;
        this.head = head;
        this.like = like;
        this.name = name;
        this.key = key;
        this.downkey = downkey;
        this.type = type;
        this.uid = uid;
        this.rotate = rotate;
        this.likenum = likenum;
        this.time = time;
        this.imagetime = imagetime;
        this.dirname = dirname;
        this.attach_type = attach_type;
        this.duration = duration;
        this.video_pre = video_pre;
        this.video_pre_width = video_pre_width;
        this.video_pre_height = video_pre_height;
        this.video_rotate = video_rotate;
        this.vwidth = vwidth;
        this.vheight = vheight;
        this.filesize = filesize;
        this.url = url;
        this.videoUrl = videoUrl;
        this.islaunch = islaunch;
        this.minurl = minurl;
        this.content = content;
        this.date = date;
        this.province = province;
        this.city = city;
        this.district = district;
        this.lng = lng;
        this.lat = lat;
        this.checked = checked;
        this.addFlag = addFlag;
        this.nativeId = nativeId;
        this.isNative = isNative;
    }

    /**
     * 列表里的“添加”占位项。
     */
    public ImgInfo(boolean addFlag) {
        // Every other field keeps its Java default. For example, getImagePath on a placeholder
        // finds isNative false and minurl and url empty, so it returns name, which is null.
        this.addFlag = addFlag;
    }

    /**
     * 显示用的缩略图：本地视频用预览图，本地图片用文件路径；云端依次用 minurl、url、name。
     */
    public String getImagePath() {
        // TextUtils.isEmpty treats null and "" alike. Example: a local video with video_pre
        // "/p.jpg" returns "/p.jpg". A local video with empty video_pre falls back to name, and so
        // does any local image.
        if (isNative) {
            if (isVideo() && !TextUtils.isEmpty(video_pre)) return video_pre;
            return name;
        }
        // Cloud items ignore video_pre even when they are videos. With minurl empty and url "u",
        // the result is "u". With both empty, the result is name.
        if (!TextUtils.isEmpty(minurl)) return minurl;
        if (!TextUtils.isEmpty(url)) return url;
        return name;
    }

    /**
     * 大图浏览用的原图：云端优先 url，否则同 getImagePath。
     */
    public String getBigPath() {
        // A cloud item with url set skips minurl here. Otherwise the call delegates, so a cloud
        // item without url still gets minurl, and a local item gets exactly the getImagePath
        // result.
        if (!isNative && !TextUtils.isEmpty(url)) return url;
        return getImagePath();
    }

    public boolean isVideo() {
        // Only type 5 counts. attach_type is not consulted.
        return type == 5;
    }

    /**
     * time 为秒，写入 imagetime，并把当天写成 "yyyy-MM-dd" 存入 date。
     */
    public void setDateTime(long time) {
        // Multiplying by 1000 turns seconds into the milliseconds Date expects, so passing
        // milliseconds would give a day far in the future. The pattern is applied in the default
        // time zone and locale, so one instant can map to different days on different devices.
        this.imagetime = time;
        this.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
    }

    /**
     * These is-style accessors read the same fields as getChecked, getAddFlag, getIsNative and
     * getCloudFlag below. setNative has the same effect as setIsNative.
     */
    public boolean isChecked() { return checked; }
    public boolean isAddFlag() { return addFlag; }
    public boolean isNative() { return isNative; }
    public void setNative(boolean aNative) { this.isNative = aNative; }
    public boolean isCloudFlag() { return cloudFlag; }

    /**
     * Plain accessors. Setters do no validation and refresh no derived value; for example,
     * setImagetime leaves date unchanged.
     */
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public int getAttid() { return attid; }
    public void setAttid(int attid) { this.attid = attid; }
    public int getTleid() { return tleid; }
    public void setTleid(int tleid) { this.tleid = tleid; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public int getLike() { return like; }
    public void setLike(int like) { this.like = like; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getDownkey() { return downkey; }
    public void setDownkey(String downkey) { this.downkey = downkey; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public int getRotate() { return rotate; }
    public void setRotate(int rotate) { this.rotate = rotate; }
    public int getLikenum() { return likenum; }
    public void setLikenum(int likenum) { this.likenum = likenum; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public long getImagetime() { return imagetime; }
    public void setImagetime(long imagetime) { this.imagetime = imagetime; }
    public String getDirname() { return dirname; }
    public void setDirname(String dirname) { this.dirname = dirname; }
    public int getAttach_type() { return attach_type; }
    public void setAttach_type(int attach_type) { this.attach_type = attach_type; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getVideo_pre() { return video_pre; }
    public void setVideo_pre(String video_pre) { this.video_pre = video_pre; }
    public int getVideo_pre_width() { return video_pre_width; }
    public void setVideo_pre_width(int video_pre_width) { this.video_pre_width = video_pre_width; }
    public int getVideo_pre_height() { return video_pre_height; }
    public void setVideo_pre_height(int video_pre_height) { this.video_pre_height = video_pre_height; }
    public int getVideo_rotate() { return video_rotate; }
    public void setVideo_rotate(int video_rotate) { this.video_rotate = video_rotate; }
    public int getVwidth() { return vwidth; }
    public void setVwidth(int vwidth) { this.vwidth = vwidth; }
    public int getVheight() { return vheight; }
    public void setVheight(int vheight) { this.vheight = vheight; }
    public long getFilesize() { return filesize; }
    public void setFilesize(long filesize) { this.filesize = filesize; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public int getIslaunch() { return islaunch; }
    public void setIslaunch(int islaunch) { this.islaunch = islaunch; }
    public String getMinurl() { return minurl; }
    public void setMinurl(String minurl) { this.minurl = minurl; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public boolean getChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean getAddFlag() { return addFlag; }
    public void setAddFlag(boolean addFlag) { this.addFlag = addFlag; }
    public int getNativeId() { return nativeId; }
    public void setNativeId(int nativeId) { this.nativeId = nativeId; }
    public boolean getIsNative() { return isNative; }
    public void setIsNative(boolean isNative) { this.isNative = isNative; }
    public boolean getCloudFlag() { return cloudFlag; }
    public void setCloudFlag(boolean cloudFlag) { this.cloudFlag = cloudFlag; }
    public int getStyleType() { return styleType; }
    public void setStyleType(int styleType) { this.styleType = styleType; }

    /**
     * Reads each field in the exact order and with the same kind of read that writeToParcel uses.
     * Any mismatch shifts every field after it.
     */
    protected ImgInfo(Parcel in) {
        // readValue pairs with writeValue and yields null when a null id was written. The Long
        // class loader resolves the boxed type.
        id = (Long) in.readValue(Long.class.getClassLoader());
        attid = in.readInt();
        tleid = in.readInt();
        width = in.readInt();
        height = in.readInt();
        head = in.readString();
        like = in.readInt();
        name = in.readString();
        key = in.readString();
        downkey = in.readString();
        type = in.readInt();
        uid = in.readInt();
        rotate = in.readInt();
        likenum = in.readInt();
        time = in.readLong();
        imagetime = in.readLong();
        dirname = in.readString();
        attach_type = in.readInt();
        duration = in.readString();
        video_pre = in.readString();
        video_pre_width = in.readInt();
        video_pre_height = in.readInt();
        video_rotate = in.readInt();
        vwidth = in.readInt();
        vheight = in.readInt();
        filesize = in.readLong();
        url = in.readString();
        videoUrl = in.readString();
        islaunch = in.readInt();
        minurl = in.readString();
        content = in.readString();
        date = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        lng = in.readString();
        lat = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads as true.
        checked = in.readByte() != 0;
        addFlag = in.readByte() != 0;
        nativeId = in.readInt();
        isNative = in.readByte() != 0;
        // cloudFlag and styleType come last, after the 41 column fields.
        cloudFlag = in.readByte() != 0;
        styleType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value's type, which is what lets a null id come back as null.
        dest.writeValue(id);
        dest.writeInt(attid);
        dest.writeInt(tleid);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(head);
        dest.writeInt(like);
        dest.writeString(name);
        dest.writeString(key);
        dest.writeString(downkey);
        dest.writeInt(type);
        dest.writeInt(uid);
        dest.writeInt(rotate);
        dest.writeInt(likenum);
        dest.writeLong(time);
        dest.writeLong(imagetime);
        dest.writeString(dirname);
        dest.writeInt(attach_type);
        dest.writeString(duration);
        dest.writeString(video_pre);
        dest.writeInt(video_pre_width);
        dest.writeInt(video_pre_height);
        dest.writeInt(video_rotate);
        dest.writeInt(vwidth);
        dest.writeInt(vheight);
        dest.writeLong(filesize);
        dest.writeString(url);
        dest.writeString(videoUrl);
        dest.writeInt(islaunch);
        dest.writeString(minurl);
        dest.writeString(content);
        dest.writeString(date);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(lng);
        dest.writeString(lat);
        // Booleans are written as byte 1 or 0, matching the non-zero test on read.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (addFlag ? 1 : 0));
        dest.writeInt(nativeId);
        dest.writeByte((byte) (isNative ? 1 : 0));
        dest.writeByte((byte) (cloudFlag ? 1 : 0));
        dest.writeInt(styleType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel always builds a plain ImgInfo, so a subclass that inherits this CREATOR is
     * read back as ImgInfo.
     */
    public static final Creator<ImgInfo> CREATOR = new Creator<ImgInfo>() {
        @Override
        public ImgInfo createFromParcel(Parcel in) {
            return new ImgInfo(in);
        }

        @Override
        public ImgInfo[] newArray(int size) {
            return new ImgInfo[size];
        }
    };
}
