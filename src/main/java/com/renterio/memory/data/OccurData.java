/*
 * Mutable holder that links an event id to its occurrence, kept both as a display date string and
 * as a long timestamp.
 */
package com.renterio.memory.data;

public class OccurData {

    private String time;// 时间日期
    private long occur;// 时间戳
    private String tleid;// 时光志事件id

    public String getTleid() {
        return tleid;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getOccur() {
        return occur;
    }

    public void setOccur(long occur) {
        this.occur = occur;
    }

}
