/*
 * Carries one story photo or video entry: server identifiers, dimensions, rotation, video preview
 * data, URLs, location text and local selection flags. Most members are plain accessors. The
 * derived logic sits in three places: getImagePath picks the first usable image address,
 * setDateTime fills both the raw timestamp and a formatted day string, and getVideoDuration probes
 * a duration only after isVideo accepts the entry. Several flags can be read or written through
 * more than one method name, and each such pair touches the same field.
 */
package com.renterio.memory.api.dao;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.renterio.memory.utils.MediaFile;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 故事照片类
 */
public class StoryCheckInfo {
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
    private int type;
    private int uid;
    private int rotate;

    private int likenum;
    /**
     * time and imagetime are separate fields: both setTime overloads write only time, while
     * setDateTime writes imagetime and date.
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
    //用户加载网络视频
    private String videoUrl;
    private long filesize;
    private String url;
    private int islaunch;

    private String minurl;
    private String content;
    /**
     * date is either set directly through setDate or derived by setDateTime; setDate does not
     * update imagetime, so the two can disagree.
     */
    private String date;

    private String province;
    private String city;
    private String district;
    private String lng;
    private String lat;

    private boolean checked;
    private boolean addFlag;
    private int nativeId;
    /**
     * isNative gates isVideo: when it is false, isVideo returns false without inspecting any path.
     */
    private boolean isNative;
    private boolean cloudFlag;
    /**
     * Parameter order differs from field declaration order. Here videoUrl follows filesize and
     * url, but among the fields it precedes them. Because url and videoUrl are both Strings, and
     * many neighbouring parameters share int or String types, swapped positional arguments still
     * compile.
     */
    public StoryCheckInfo(Long id, int attid, int tleid, int width, int height, String head, int like, String name, String key,
                          String downkey, int type, int uid, int rotate, int likenum, long time, long imagetime,
                          String dirname, int attach_type, String duration, String video_pre, int video_pre_width, int video_pre_height,
                          int video_rotate, int vwidth, int vheight, long filesize, String url, String videoUrl,
                          int islaunch, String minurl, String content, String date, String province, String city,
                          String district, String lng, String lat, boolean checked, boolean addFlag, int nativeId, boolean isNative, boolean cloudFlag ) {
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
        this.cloudFlag = cloudFlag;
    }
    /**
     * Leaves every field at its Java default: null references, zero numbers and false flags.
     */
    public StoryCheckInfo() {
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public int getAttid() {
        return attid;
    }
    public void setAttid(int attid) {
        this.attid = attid;
    }
    public int getTleid() {
        return tleid;
    }
    public void setTleid(int tleid) {
        this.tleid = tleid;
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
    public String getHead() {
        return head;
    }
    public void setHead(String head) {
        this.head = head;
    }
    public int getLike() {
        return like;
    }
    public void setLike(int like) {
        this.like = like;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Returns the first usable image address: minurl if non-empty, else url if non-empty, else
     * name, which may itself be null or empty. TextUtils.isEmpty treats null and "" alike, so an
     * empty minurl falls through to url.
     */
    public String getImagePath(){
        if(!TextUtils.isEmpty(minurl)){
            return minurl;
        }else if(!TextUtils.isEmpty(url)){
            return url;
        }
        return name;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getDownkey() {
        return downkey;
    }
    public void setDownkey(String downkey) {
        this.downkey = downkey;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getUid() {
        return uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public int getRotate() {
        return rotate;
    }
    public void setRotate(int rotate) {
        this.rotate = rotate;
    }
    public int getLikenum() {
        return likenum;
    }
    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }
    public long getTime() {
        return time;
    }
    /**
     * The int argument widens into the long field; the setTime(long) overload further down writes
     * the same field.
     */
    public void setTime(int time) {
        this.time = time;
    }
    public int getAttach_type() {
        return attach_type;
    }
    public void setAttach_type(int attach_type) {
        this.attach_type = attach_type;
    }
    public String getDuration() {
        return duration;
    }
    public void setDuration(String duration) {
        this.duration = duration;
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
    public int getVwidth() {
        return vwidth;
    }
    public void setVwidth(int vwidth) {
        this.vwidth = vwidth;
    }
    public int getVheight() {
        return vheight;
    }
    public void setVheight(int vheight) {
        this.vheight = vheight;
    }
    public long getFilesize() {
        return filesize;
    }
    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIslaunch() {
        return islaunch;
    }
    public void setIslaunch(int islaunch) {
        this.islaunch = islaunch;
    }
    public String getMinurl() {
        return minurl;
    }
    public void setMinurl(String minurl) {
        this.minurl = minurl;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * time is taken as seconds and multiplied by 1000 in long arithmetic to give the milliseconds
     * Date expects. The day string uses the device's default time zone, so time 0 yields
     * "1970-01-01" in UTC but "1969-12-31" in any zone west of UTC.
     */
    public void setDateTime(long time) {
        this.imagetime = time;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.date = simpleDateFormat.format(new Date(time * 1000));
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getDirname() {
        return dirname;
    }
    public void setDirname(String dirname) {
        this.dirname = dirname;
    }
    public boolean isAddFlag() {
        return addFlag;
    }
    public void setAddFlag(boolean addFlag) {
        this.addFlag = addFlag;
    }
    public void setTime(long time) {
        this.time = time;
    }
    /**
     * Reads the same field as isChecked.
     */
    public boolean getChecked() {
        return this.checked;
    }
    /**
     * Reads the same field as isAddFlag.
     */
    public boolean getAddFlag() {
        return this.addFlag;
    }

    public int getNativeId() {
        return nativeId;
    }

    public void setNativeId(int nativeId) {
        this.nativeId = nativeId;
    }
    public boolean isNative() {
        return isNative;
    }

    /**
     * setNative and setIsNative both write isNative, just as isNative() and getIsNative() both
     * read it.
     */
    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    /**
     * 判断是否视频
     */
    public boolean isVideo() {
        // Only native entries are candidates; all others are reported as non-video whatever their
        // paths hold.
        if (!isNative) return false;
        // Classification uses the file type of the video_pre path through MediaFile, not url or
        // videoUrl; an empty or null path leaves the result false.
        String path = getVideo_pre();
        boolean isvideo = false;
        if (!TextUtils.isEmpty(path)) {
            int mediaType = MediaFile.getFileType(path).fileType;
            isvideo = MediaFile.isVideoFileType(mediaType);
        }
        return isvideo;
    }


    /**
     * 返回视频的总时长毫秒
     */
    public int getVideoDuration() {
        // Non-video entries return 0 at once, before any MediaPlayer is created.
        if (!isVideo()) {
            return 0;
        }
        // duration starts at 0 and stays 0 if any step below throws, because the catch block
        // discards the exception.
        int duration = 0;
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            // The source opened here is url, while isVideo judged the entry by video_pre.
            mediaPlayer.setDataSource(url);
            // prepare() opens the source synchronously, so this call blocks the calling thread
            // until the source is ready or fails.
            mediaPlayer.prepare();
            // getDuration reports the length in milliseconds.
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
        } finally {
            // Released in finally so the player is freed on both success and failure; the null
            // check covers a failure in the constructor itself.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        return duration;
    }

    public boolean getIsNative() {
        return this.isNative;
    }

    public void setIsNative(boolean isNative) {
        this.isNative = isNative;
    }

    /**
     * isCloudFlag and getCloudFlag are two names for the same read.
     */
    public boolean isCloudFlag() {
        return cloudFlag;
    }

    public void setCloudFlag(boolean cloudFlag) {
        this.cloudFlag = cloudFlag;
    }
    public boolean getCloudFlag() {
        return this.cloudFlag;
    }

    public long getImagetime() {
        return imagetime;
    }

    /**
     * Writing imagetime here does not refresh date; setDateTime updates both together.
     */
    public void setImagetime(long imagetime) {
        this.imagetime = imagetime;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
