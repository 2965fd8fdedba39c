/*
 * Serializable record with two string ids (id and lid), a title and content, a long time, and two
 * ints, calendar and repeat. The class stores them exactly as set through plain get/set pairs;
 * nothing checks the time's unit or limits calendar and repeat to any range.
 */
package com.renterio.memory.data;

public class LeadData implements java.io.Serializable {
    private String id;
    private String lid;
    private String title;
    private String content;
    private long time;
    private int calendar;
    private int repeat;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLid() { return lid; }
    public void setLid(String lid) { this.lid = lid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getCalendar() { return calendar; }
    public void setCalendar(int calendar) { this.calendar = calendar; }
    public int getRepeat() { return repeat; }
    public void setRepeat(int repeat) { this.repeat = repeat; }
}
