/*
 * Serializable favorite state for one event, holding the timeline id, the event id and the
 * favorite flag. All three have setters, so the object can be built by hand.
 */
package com.renterio.memory.data;

import java.io.Serializable;

/**
 * 收藏状态
 */
public class FavoriteData implements Serializable {

    private String tlid;//时光志id

    private String tleid;//时光志事件id

    /**
     * Kept as a String rather than a boolean, so callers compare text values.
     */
    private String isfavorite;//是否收藏
    /**
     * 获取时光志id
     * @return
     */
    public String getTlid() {
        return tlid;
    }
    /**
     * 设置时光志id
     */
    public void setTlid(String tlid){
        this.tlid = tlid;
    }
    /**
     * 获取事件id
     * @return
     */
    public String getTleid() {
        return tleid;
    }

    /**
     * 设置事件id
     */
    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    /**
     * 获取收藏状态
     * @return
     */
    public String getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(String isfavorite) {
        this.isfavorite = isfavorite;
    }




}
