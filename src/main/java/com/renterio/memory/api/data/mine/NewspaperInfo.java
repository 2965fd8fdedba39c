/*
 * Mutable bean for a notice bar. flag is a primitive boolean, so it stays false until it is
 * explicitly set to true.
 */
package com.renterio.memory.api.data.mine;

/**
 * “我的”页的通知条：是否显示、标题、点开的网页。
 */
public class NewspaperInfo {
    private boolean flag;
    private String title;
    private String url;

    public boolean isFlag() { return flag; }
    public void setFlag(boolean flag) { this.flag = flag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
