/*
 * Persists one local media file in Realm, keyed by its path, with timestamps, location, size,
 * hash, place names, folder and a backup flag. A record can be built empty with defaults or copied
 * from a ResourceData. change updates the three place-name fields together. Equality and hashing
 * both go by filePath, so two records for the same path match.
 */
package com.renterio.memory.myrealm;

import com.calrinia.medialib.data.ResourceData;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ResourceDataRealm extends RealmObject {
    @PrimaryKey
    private String filePath;
    private String fileName;
    /**
     * There are no setters for times or taketimes; only the copy constructor fills them, from m's
     * modify and take times.
     */
    private long times;
    private long taketimes;
    //经度
    private double lng;
    //纬度
    private double lat;
    //文件大小
    private long length;
    private String hash;
    private String cityName;
    private String poiname;
    private String address;
    //是否是视频
    private boolean isVideo;
    //距离
    private long distance;
    //所在文件夹名称
    private String folderName;
    /**
     * true 不备份/展示   false 备份  并展示
     */
    private boolean isNotBackUp;

    /**
     * -200 lies outside the valid range of both latitude and longitude, so it can't be mistaken
     * for a real position.
     */
    public static final double DEFUALT =  -200;

    /**
     * Starts with no position, zero length, not a video, and empty place strings rather than null.
     * filePath, hash and folderName stay null.
     */
    public ResourceDataRealm() {
        setLng(DEFUALT);
        setLat(DEFUALT);
        setLength(0);
        setVideo(false);
        setCityName("");
        setPoiname("");
        setAddress("");
    }

    /**
     * Sets the same defaults first, then copies each value from m. Any place name that m returns
     * as null replaces the empty string set just before.
     */
    public ResourceDataRealm(ResourceData m) {
        setLng(DEFUALT);
        setLat(DEFUALT);
        setLength(0);
        setVideo(false);
        setCityName("");
        setPoiname("");
        setAddress("");
        setFileName(m.getFileName());
        setFilePath(m.getFilePath());
        times = m.getModifyTime();
        taketimes = m.getTaketimes();
        setLng(m.getLng());
        setLat(m.getLat());
        setLength(m.getLength());
        setVideo(m.isVideo());
        setDistance(m.getDistance());
        setHash(m.getHash());
        setCityName(m.getCityName());
        setPoiname(m.getPoiname());
        setAddress(m.getAddress());
        setNotBackUp(m.isNotBackUp());
        // Assigned directly, as folderName has no setter.
        folderName = m.getFolderName();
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

    public long getTimes() {
        return times;
    }

    public long getTaketimes() {
        return taketimes;
    }

    public long getDistance() {
        return distance;
    }

    public boolean isNotBackUp() {
        return isNotBackUp;
    }

    public void setNotBackUp(boolean notBackUp) {
        isNotBackUp = notBackUp;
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
    /**
     * Replaces all three place fields at once, including with null if passed.
     */
    public void change(String cityname,String poiname,String address){
        setCityName(cityname);
        setPoiname(poiname);
        setAddress(address);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ResourceDataRealm){
            ResourceDataRealm m = (ResourceDataRealm) obj;
            // Needs this record's filePath to be non-null, or this throws.
            return this.filePath.equals(m.filePath);
        }
        // Other types fall back to RealmObject's own equality.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses the same key as equals, so equal records hash alike; a null path hashes to 0.
        return filePath != null ? filePath.hashCode() : 0;
    }

    public String getFolderName() {
        return folderName;
    }
}
