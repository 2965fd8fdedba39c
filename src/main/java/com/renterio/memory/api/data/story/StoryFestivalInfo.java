/*
 * Holds one entry with id, tleid, title, occurrence, day-count and tag fields, plus a helper that
 * renders the day count as display text. Two accessor pairs, isIsLead/setIsLead and
 * isLead/setLead, read and write the same isLead field.
 */
package com.renterio.memory.api.data.story;

public class StoryFestivalInfo {

    /**
     * tleid and timeformat are Strings here, unlike the int fields of the same names in
     * StoryDetailInfo.
     */
    private String tleid;
    private boolean isLead;
    private String timeformat;
    private int occur;
    private int nextDay;
    private String occurstr;
    private String eventtitle;
    private int id;

    private int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getTleid() {
        return tleid;
    }

    public void setTleid(String tleid) {
        this.tleid = tleid;
    }

    public boolean isIsLead() {
        return isLead;
    }

    public void setIsLead(boolean isLead) {
        this.isLead = isLead;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }

    public int getOccur() {
        return occur;
    }

    public void setOccur(int occur) {
        this.occur = occur;
    }

    public String getOccurstr() {
        return occurstr;
    }

    public void setOccurstr(String occurstr) {
        this.occurstr = occurstr;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }

    public boolean isLead() {
        return isLead;
    }

    public void setLead(boolean lead) {
        isLead = lead;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNextDay() {
        return nextDay;
    }

    /**
     * Returns the fixed word for today when nextDay is 0, otherwise the number followed by the
     * days-later suffix, so 3 gives "3天后"; negative values are formatted the same way, e.g. -2
     * gives "-2天后".
     */
    public String getNextDayStr() {
        return nextDay == 0 ? "今天" : nextDay + "天后";
    }

    public void setNextDay(int nextDay) {
        this.nextDay = nextDay;
    }
}
