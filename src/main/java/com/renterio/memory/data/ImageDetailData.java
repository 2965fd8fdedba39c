/*
 * Holds the details shown for one image or video, which Gson fills from the JSON name in each
 * SerializedName. Almost every field is a String, so values such as size, ISO or focal length come
 * back as the text that was sent, unparsed. Only the duration getter changes its value; every
 * other getter returns its field unchanged. Fields missing from the JSON stay null, or 0 for the
 * duration and the attach type.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

/**
 * 图片详情的指标
 */
public class ImageDetailData {
    // 昵称
    @SerializedName("nickname")
    private String nickname;
    // 拍摄时间
    @SerializedName("taken")
    private String taken;
    // 添加时间
    @SerializedName("addtime")
    private String addtime;
    @SerializedName("address")
    private String address;
    // 图片大小
    @SerializedName("size")
    private String size;
    // 图片大小
    @SerializedName("filesize")
    private String filesize;
    // 曝光时间
    @SerializedName("exposuretime")
    private String exposuretime;
    // 光圈
    @SerializedName("fnumber")
    private String fnumber;
    // iso
    @SerializedName("iso")
    private String iso;
    // 焦距
    @SerializedName("focallength")
    private String focallength;
    // 拍摄机构
    @SerializedName("make")
    private String make;
    // 拍摄型号
    @SerializedName("model")
    private String model;
    // 视频时长（秒）
    @SerializedName("video_duration")
    private long video_duration;
    // 视频类型
    @SerializedName("attach_type")
    private int attachType;
    // 时光ID
    @SerializedName("tleid")
    private String tleid;
    // 图片ID
    @SerializedName("attid")
    private String attid;
    @SerializedName("format")
    private String format;

    @SerializedName("bit_rate")
    private String bit_rate;

    /**
     * The stored duration is in seconds and this returns milliseconds, so 12 becomes 12000. No
     * getter gives the raw seconds.
     */
    public long getVideo_duration() {
        return video_duration * 1000;
    }

    public String getFormat() {
        return format;
    }

    public String getBit_rate() {
        return bit_rate;
    }

    public int getAttachType() {
        return attachType;
    }

    public String getTleid() {
        return tleid;
    }

    public String getAttid() {
        return attid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getTaken() {
        return taken;
    }

    public String getAddress() {
        return address;
    }

    public String getSize() {
        return size;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getExposuretime() {
        return exposuretime;
    }

    public String getFnumber() {
        return fnumber;
    }

    public String getIso() {
        return iso;
    }

    public String getFocallength() {
        return focallength;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }
}
