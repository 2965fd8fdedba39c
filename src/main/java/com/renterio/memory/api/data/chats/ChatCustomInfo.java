/*
 * Mutable bean for the payload of a custom chat message: a numeric type, a url, width, height and
 * size. It holds values only and does no checks.
 */
package com.renterio.memory.api.data.chats;

/**
 * 聊天自定义消息（type 1 为云相册图片），以 JSON 放在消息里。
 */
public class ChatCustomInfo {
    private int type;
    private String url;
    private int width;
    private int height;
    /**
     * A long, so values above Integer.MAX_VALUE fit, unlike the int width and height.
     */
    private long size;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
}
