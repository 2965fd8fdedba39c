/*
 * Snapshot of a TimeLineData's tleid, modify time and occur values, copied once at construction
 * into public fields.
 */
package com.renterio.memory.data;

/**
 * 时光序列缓存所用的实体类
 */

public class CheckTimeLineCacheData {
    public CheckTimeLineCacheData(TimeLineData data){
        this.tleid = data.getTleid();
        this.modifytime = data.getModifytime();
        this.occur = data.getOccur();
    }
    public String tleid;
    public String modifytime;
    public String occur;
}
