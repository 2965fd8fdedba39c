/*
 * Describes one local photo or video: file path, image name, size, modify and taken times,
 * rotation, coordinates, address and EXIF text. Identity rests on imgName, which equals and
 * hashCode both use, so sets and maps treat two entries with the same image name as one photo.
 * Sorting through compareTo puts the newest modify time first.
 */
package com.renterio.memory.data;

import java.io.Serializable;

/**
 * 系统照片数据类
 * <p>
 * <br/>
 */
public class PhotoData implements Comparable<PhotoData>, Serializable {
    /**
     * Starting value of lng and lat, which keep it until setLng or setLat is called.
     */
    public static final double DEFUALT = -200.00;
    private String fileName;
    private String imgName;
    private long distance;
    private Long times;//修改时间
    private boolean isPhoto = true;
    private int roate;
    private double lng = DEFUALT;
    private double lat = DEFUALT;
    private boolean islast = false;//是否为已上传的最后一张
    private Long taketimes;//拍照时间
    private boolean isCanDel = true;//是否能删除,默认为true
    private int groupIndex = 0;//经纬度分组
    private String locationStr = "";//地址
    private ChooseAddressData chooseAddressData;
    private long length = 0;
    private boolean original = true;//上传原图
    private boolean isOrientation = false;//宽高互换
    private String info;//exif信息json

    private boolean isVideo = false;

    /**
     * Sets file name, length, image name and modify time; every other field keeps its declared
     * default, such as roate 0 and both coordinates at DEFUALT.
     */
    public PhotoData(String filename, long length, String imageName, long modifyTime) {
        this.fileName = filename;
        this.length = length;
        this.imgName = imageName;
        this.times = modifyTime;
    }

    /**
     * Leaves times null, so compareTo throws NullPointerException for this object until
     * setModifyTime is called.
     */
    public PhotoData() {
    }

    public String getImgName() {
        return imgName;
    }

    public boolean islast() {
        return islast;
    }

    public void setIslast(boolean islast) {
        this.islast = islast;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getModifyTime() {
        return times;
    }

    public void setModifyTime(long time) {
        this.times = time;
    }

    /**
     * setTaketimes and setTakeTime both write taketimes, so either one may be used.
     */
    public void setTaketimes(long time) {
        this.taketimes = time;
    }

    public Long getTaketimes() {
        return taketimes;
    }

    public void setTakeTime(long time) {
        this.taketimes = time;
    }

    public boolean isOriginal() {
        return original;
    }

    public boolean isOrientation() {
        return isOrientation;
    }

    public void setIsOrientation(boolean isOrientation) {
        this.isOrientation = isOrientation;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public int compareTo(PhotoData o) {
        // Compares the other object's time to this one's, reversing natural order: with times 100
        // and 200, the photo at 200 sorts first. A null modify time on either side throws
        // NullPointerException when unboxed.
        return o.getModifyTime().compareTo(getModifyTime());
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    /**
     * Takes no argument and only sets isPhoto to false; no method sets it back to true.
     */
    public void setIsPhoto() {
        isPhoto = false;
    }

    public boolean getIsPhoto() {
        return isPhoto;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PhotoData) {
            PhotoData data = (PhotoData) o;
            // Only the image name counts, so a photo with a null imgName on either side never
            // equals another photo.
            if (data.getImgName() != null&&(data.getImgName()).equals(imgName)) {
                    return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null image names hash to 0, and equal names give equal hashes, which keeps hashing in
        // step with equals.
        return imgName == null ? 0 : imgName.hashCode();
    }

    public int getRoate() {
        return roate;
    }

    public void setRoate(int roate) {
        // Takes one full turn off values of 360 or more: 360 becomes 0 and 450 becomes 90. Values
        // below 360, negatives included, are stored unchanged.
        this.roate = roate >= 360 ? roate - 360 : roate;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setIsCanDel(boolean isCanDel) {
        this.isCanDel = isCanDel;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public ChooseAddressData getChooseAddressData() {
        return chooseAddressData;
    }

    public void setChooseAddressData(ChooseAddressData chooseAddressData) {
        this.chooseAddressData = chooseAddressData;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }
}
