/*
 * Serializable list entry with an id, a title, an image and a url, an isAd flag and a list of
 * TopicData events. The flag is read through isAd() and written through setIsAd(), and events
 * stays null until set.
 */
package com.renterio.memory.data;

import java.util.List;

public class TopicListData implements java.io.Serializable {
    private String id;
    private String title;
    private String image;
    private String url;
    private boolean isAd;
    private List<TopicData> events;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isAd() { return isAd; }
    public void setIsAd(boolean isAd) { this.isAd = isAd; }
    public List<TopicData> getEvents() { return events; }
    public void setEvents(List<TopicData> events) { this.events = events; }
}
