/*
 * Mutable bean linking a story tleid to an image string and text for one recall card. It has no
 * logic and does no validation.
 */
package com.renterio.memory.api.data.friends;

/**
 * 回忆卡片：故事 id、图片、文字。
 */
public class RecallInfo {
    private int tleid;
    private String image;
    private String content;

    public int getTleid() { return tleid; }
    public void setTleid(int tleid) { this.tleid = tleid; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
