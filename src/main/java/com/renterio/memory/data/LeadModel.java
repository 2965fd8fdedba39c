/*
 * Serializable holder for one entry: content, time, calendar, repeat, year, month, nextYear and
 * nextDay, the ids id and lid, and share url, image, title and content. Every field is private and
 * exposed only by a getter, and no constructor or setter here assigns any of them.
 */
package com.renterio.memory.data;

import java.io.Serializable;

public class LeadModel implements Serializable{
    private  String content;
    private  String time;
    /**
     * calendar, repeat and nextDay are ints and default to 0; year, month and nextYear are
     * strings.
     */
    private int calendar;
    private String id;

    private int repeat;
    private String year;

    public String getId() {
        return id;
    }

    private String month;
    private String nextYear;
    private int nextDay;
    private String lid;
    private String share_url;
    private String shareimg;
    private String sharetitle;

    public String getContent() {
        return content;
    }

    public int getCalendar() {
        return calendar;
    }

    public String getTime() {
        return time;
    }

    public int getRepeat() {
        return repeat;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getNextYear() {
        return nextYear;
    }

    public int getNextDay() {
        return nextDay;
    }

    public String getLid() {
        return lid;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShareimg() {
        return shareimg;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    private String sharecontent;

}
