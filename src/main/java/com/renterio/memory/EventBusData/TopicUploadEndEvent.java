/*
 * A plain holder for two strings and a width and height, with a getter and setter for each field
 * and no other behaviour.
 */
package com.renterio.memory.EventBusData;

public class TopicUploadEndEvent {
    private String tleid;
    private String key;
    private int width;
    private int height;

    public String getTleid() { return tleid; }
    public void setTleid(String tleid) { this.tleid = tleid; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
