/*
 * Serializable entry for one dated group of photos and videos, ordered by its long time so that a
 * later time sorts first. It carries text, a location string, a size both as a string and as a
 * double, image, video and event counts, a release flag and its PhotoData list. Only the location
 * fields start filled: locationStr starts empty and both location lists start as empty ArrayLists
 * that callers fill through their getters, while photoDataList stays null until set.
 */
package com.renterio.memory.data;

import java.util.ArrayList;
import java.util.List;

public class GuideData implements java.io.Serializable, Comparable<GuideData> {
    private long time;
    private String tleid;
    private String content;
    private String timeContent;
    private String locationStr = "";
    private String size;
    private double sizeDouble;
    private int imageCount;
    private int videoCount;
    private int events;
    private boolean release;
    private List<PhotoData> photoDataList;

    private List<ChooseAddressData> photoLocationList = new ArrayList<>();
    /**
     * Typed as Object, so the list takes any coordinate type; the getter hands out this live list,
     * not a copy.
     */
    private List<Object> latLngs = new ArrayList<>();
    public List<ChooseAddressData> getPhotoLocationList() { return photoLocationList; }
    public List<Object> getLatLngs() { return latLngs; }
    /**
     * Boxed overload beside setTime(long); unboxing a null Long here throws NullPointerException.
     * Sort example: for times 100 (this) and 200 (other), compareTo returns Long.compare(200, 100)
     * = 1, so the 100 entry goes after the 200 one.
     */
    public void setTime(Long time) { this.time = time; }
    /** Newest day first. */
    @Override
    public int compareTo(GuideData other) { return Long.compare(other.time, time); }

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getTleid() { return tleid; }
    public void setTleid(String tleid) { this.tleid = tleid; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTimeContent() { return timeContent; }
    public void setTimeContent(String timeContent) { this.timeContent = timeContent; }
    public String getLocationStr() { return locationStr; }
    public void setLocationStr(String locationStr) { this.locationStr = locationStr; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public double getSizeDouble() { return sizeDouble; }
    public void setSizeDouble(double sizeDouble) { this.sizeDouble = sizeDouble; }
    public int getImageCount() { return imageCount; }
    public void setImageCount(int imageCount) { this.imageCount = imageCount; }
    public int getVideoCount() { return videoCount; }
    public void setVideoCount(int videoCount) { this.videoCount = videoCount; }
    public int getEvents() { return events; }
    public void setEvents(int events) { this.events = events; }
    public boolean isRelease() { return release; }
    public void setRelease(boolean release) { this.release = release; }
    public List<PhotoData> getPhotoDataList() { return photoDataList; }
    public void setPhotoDataList(List<PhotoData> photoDataList) { this.photoDataList = photoDataList; }
}
