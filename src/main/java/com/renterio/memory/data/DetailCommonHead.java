/*
 * Holds the head of a plan detail reply as parsed by Gson: title, place, times, counts, and the
 * share and invite texts. The date parts y, m, d, week and lunar are not read from JSON. init
 * derives them once from occurstr, and each of their getters calls init first, so they are filled
 * on first read.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * to do 计划详情数据
 */
public class DetailCommonHead implements Serializable{
    /**
     * isInit guards init so occurstr is split only once per object.
     */
    private boolean isInit = false;
    @SerializedName("ownernum")
    private int ownernum;
    @SerializedName("islaunch")
    private boolean islaunch;
    public int getOwnernum() {
        return ownernum;
    }

    @SerializedName("location")
    private String location;
    @SerializedName("systime")
    private String systime;
    public void init() {
        if (isInit)
            return;

        // Splits on ASCII commas into at most five parts: "2016,12,23,Fri,x" gives y "2016", m
        // "12", d "23", week "Fri" and lunar "x". Because of the limit of five, any further commas
        // stay inside lunar. occurstr must be non-null and hold at least four commas, or the split
        // or an index access throws.
        String[] timeStrs = getOccurstr().split("[,]", 5);
        y = timeStrs[0];
        m = timeStrs[1];
        d = timeStrs[2];
        week = timeStrs[3];
        lunar = timeStrs[4];
     // Set only after all five assignments, so if an exception stops init, the next getter call
     // tries again.
     isInit = true;
    }
    @SerializedName("shareurl")
    private String shareurl;
    @SerializedName("inviteurl")
    private String inviteurl;
    @SerializedName("invitetitle")
    private String invitetitle;
    @SerializedName("invitecontent")
    private String invitecontent;
    @SerializedName("inviteimage")
    private String inviteimage;
    private String lunar;

    public String getLunar() {
        init();
        return lunar;
    }



    public String getY() {
        init();
        return y;
    }

    public String getM() {
        init();
        return m;
    }

    public String getD() {
        init();
        return d;
    }

    private String y;
    private String m;
    private String d;

    public int getContactNum() {
        return contactNum;
    }

    @SerializedName("contactNum")
    private int contactNum;

    public String getWeek() {
        init();
        return week;
    }

    private String week;


    @SerializedName("shareimage")
    private String shareimage;
    @SerializedName("sharetitle")
    private String sharetitle;
    @SerializedName("sharecontent")
    private String sharecontent;

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
    public String getCity() {
        return city;
    }

    @SerializedName("city")
    private String city;

    @SerializedName("timeformat")
    private String timeformat;

    @SerializedName("occur")
    private String occur;
    @SerializedName("occurstr")
    private String occurstr;

    public boolean islaunch() {
        return islaunch;
    }

    public String getLocation() {
        return location;
    }

    public String getSystime() {
        return systime;
    }

    public String getShareimage() {
        return shareimage;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }
    public String getShareurl() {
        return shareurl;
    }
    public String getInvitecontent() {
        return invitecontent;
    }

    public String getInviteimage() {
        return inviteimage;
    }

    public String getTimeformat() {
        return timeformat;
    }

    public String getInvitetitle() {
        return invitetitle;
    }
    public String getOccur() {
        return occur;
    }

    public String getOccurstr() {
        return occurstr;
    }

    public String getInviteurl() {
        return inviteurl;
    }
    public boolean isInit() {
        return isInit;
    }

    /**
     * The JSON key is ishavecontact while the field is isHaveContact, so the SerializedName is
     * what binds them.
     */
    @SerializedName("ishavecontact")
    private boolean isHaveContact;

    public boolean isHaveContact() {
        return isHaveContact;
    }
}
