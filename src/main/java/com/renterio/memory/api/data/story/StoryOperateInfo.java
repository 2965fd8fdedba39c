/*
 * Carries a single int tleid, read and written through one getter and one setter.
 */
package com.renterio.memory.api.data.story;

/**
 * 故事操作记录。
 */
public class StoryOperateInfo {
    private int tleid;

    public int getTleid() { return tleid; }
    public void setTleid(int tleid) { this.tleid = tleid; }
}
