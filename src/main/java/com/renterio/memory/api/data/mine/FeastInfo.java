/*
 * Carries one entry with title, content, repeat and next-occurrence fields and moves it between
 * Android components as a Parcelable. writeToParcel flattens the fields in a fixed sequence and
 * the protected Parcel constructor reads them back in exactly that sequence, while CREATOR is the
 * hook Android calls to rebuild instances and arrays. Apart from isCalendar, every accessor passes
 * its field straight through.
 */
package com.renterio.memory.api.data.mine;

import android.os.Parcel;
import android.os.Parcelable;

public class FeastInfo implements Parcelable {
    private int id;
    private String content;
    private int calendar;
    private int lid;
    private int time;
    private int repeat;
    private String month;
    private String nextDay;
    private int nextYear;
    private String title;
    private int nexttime;
    private String formattime;
    private String week;
    private String real_content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCalendar() {
        return calendar;
    }

    /**
     * Only the value 0 counts as true; any other number, including 1 or a negative value, gives
     * false, while getCalendar still exposes the raw number.
     */
    public boolean isCalendar() {
        return calendar == 0;
    }

    public void setCalendar(int calendar) {
        this.calendar = calendar;
    }

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getNextDay() {
        return nextDay;
    }

    public void setNextDay(String nextDay) {
        this.nextDay = nextDay;
    }

    public int getNextYear() {
        return nextYear;
    }

    public void setNextYear(int nextYear) {
        this.nextYear = nextYear;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormattime() {
        return formattime;
    }

    public void setFormattime(String formattime) {
        this.formattime = formattime;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getReal_content() {
        return real_content;
    }

    public void setReal_content(String real_content) {
        this.real_content = real_content;
    }

    public int getNexttime() {
        return nexttime;
    }

    public void setNexttime(int nexttime) {
        this.nexttime = nexttime;
    }

    /**
     * Leaves every int at 0 and every String at null, so isCalendar returns true on a freshly
     * built instance until setCalendar changes it.
     */
    public FeastInfo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.calendar);
        dest.writeInt(this.lid);
        dest.writeInt(this.time);
        dest.writeInt(this.repeat);
        dest.writeString(this.month);
        dest.writeString(this.nextDay);
        dest.writeInt(this.nextYear);
        dest.writeString(this.title);
        dest.writeString(this.formattime);
        dest.writeString(this.week);
        dest.writeString(this.real_content);
        dest.writeInt(this.nexttime);
    }

    /**
     * Reads ints and strings in the same order writeToParcel wrote them; a null string written
     * there comes back as null.
     */
    protected FeastInfo(Parcel in) {
        this.id = in.readInt();
        this.content = in.readString();
        this.calendar = in.readInt();
        this.lid = in.readInt();
        this.time = in.readInt();
        this.repeat = in.readInt();
        this.month = in.readString();
        this.nextDay = in.readString();
        this.nextYear = in.readInt();
        this.title = in.readString();
        this.formattime = in.readString();
        this.week = in.readString();
        this.real_content = in.readString();
        this.nexttime = in.readInt();
    }

    public static final Parcelable.Creator<FeastInfo> CREATOR = new Parcelable.Creator<FeastInfo>() {
        @Override
        public FeastInfo createFromParcel(Parcel source) {
            return new FeastInfo(source);
        }

        @Override
        public FeastInfo[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new FeastInfo[size];
        }
    };
}
