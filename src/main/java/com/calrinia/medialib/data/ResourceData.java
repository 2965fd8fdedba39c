/*
 * Describes one photo or video file with its path, size, modify and take times, optional
 * coordinates and place names, hash, folder name and rotation. Identity is the file path compared
 * without case, while natural order is modify time with the newest first, so sorting and set
 * membership use different keys. The four-argument constructor derives the take time and place
 * strings itself, while the long one takes nearly every field from the caller.
 */
package com.calrinia.medialib.data;

import java.io.Serializable;

public class ResourceData implements Comparable<ResourceData>, Serializable {

    private String fileName;
    private String filePath = "";
    private long times = 0;//获取到的时间总是文件修改时间或者MediaStore的时间而不是exif时间
    private long taketimes = 0;//takeTime
    /**
     * Marks unknown coordinates; it lies outside both the latitude range -90 to 90 and the
     * longitude range -180 to 180.
     */
    public static final double DEFUALT = -200;
    private double lng = DEFUALT;
    private double lat = DEFUALT;
    private String cityName;
    private String poiname;
    private String address;
    private boolean isNotBackUp;
    private boolean isPhoto = true;
    private long length = 0;
    private boolean isVideo = false;
    private int roate;
    private long distance;
    private String hash = "";
    private String folderName;

    public ResourceData(){

    }

    /**
     * Take time starts equal to modify time and place strings start empty, so getTime and
     * getLocationStr give usable results before metadata is read; lng and lat stay at DEFUALT.
     */
    public ResourceData(String fileName, String filePath, long length, long times) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.length = length;
        this.times = times;
        this.taketimes = times;
        setPoiname("");
        setCityName("");
        setAddress("");
        distance = 0;
    }

    /**
     * isPhoto and roate are not parameters, so they keep true and 0.
     */
    public ResourceData(String fileName, String filePath,long times,long taketimes,double lng,double lat,
                        long length,boolean isVideo,long distance,String hash,String cityName,String poiname,String address,
                        boolean isNotBackUp, String folderName) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.times = times;
        this.taketimes= taketimes;
        this.lng=lng;
        this.lat=lat;
        this.length = length;
        this.isVideo = isVideo;
        this.distance = distance;
        this.hash = hash;
        this.cityName=cityName;
        this.poiname=poiname;
        this.address=address;
        this.isNotBackUp = isNotBackUp;
        this.folderName = folderName;
    }
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isNotBackUp() {
        return isNotBackUp;
    }

    public void setNotBackUp(boolean isNotBackUp) {
        this.isNotBackUp = isNotBackUp;
    }

    public Long getModifyTime() {
        return times;
    }

    public void setModifyTime(long time) {
        this.times = time;
    }

    public void setTaketimes(long time) {
        this.taketimes = time;
    }

    public Long getTaketimes() {
        return taketimes;
    }

    @Override
    public int compareTo(ResourceData o) {
        ResourceData other = o;
        return other.getModifyTime().compareTo(this.getModifyTime());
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
     * Only clears isPhoto; nothing in this class sets it back to true.
     */
    public void setIsPhoto() {
        isPhoto = false;
    }

    public boolean getIsPhoto() {
        return isPhoto;
    }

    @Override
    public boolean equals(Object o) {
        boolean same = false;
        if (o instanceof ResourceData) {
            ResourceData data = (ResourceData) o;
            // Other fields such as hash or times play no part: "/A/b.JPG" equals "/a/B.jpg".
            if (data.getFilePath() != null && data.getFilePath().toLowerCase().equals(filePath.toLowerCase())) {
                same = true;
            }
        }
        return same;
    }

    @Override
    public int hashCode() {
        // equals ignores case, so the hash must too
        return getFilePath().toLowerCase().hashCode();
    }

    public int getRoate() {
        return roate;
    }

    public void setRoate(int roate) {
        // Subtracts 360 once: 450 becomes 90, but 720 becomes 360 and negative angles pass
        // unchanged.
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

    public String getLocationStr() {
        // No separator: city "North" and poi "Gate" give "NorthGate".
        return cityName + poiname;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTime() {
        // Earlier of the two times: take 1000 and modify 1500 return 1000, and a take time of 0
        // wins over any positive modify time.
        return getTaketimes() < getModifyTime() ? getTaketimes() : getModifyTime();
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
