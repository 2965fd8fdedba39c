/*
 * Serializable profile fields of a user: a photo, a brief text, a head background, an unread count
 * noRead, a phone string, and two strings wxauthid and wxname held as given. Each is a plain
 * get/set pair with no checks, so noRead takes any int, negative values included.
 */
package com.renterio.memory.data;

public class UserData implements java.io.Serializable {
    private String photo;
    private String brief;
    private String headBackground;
    private int noRead;
    private String phone;
    private String wxauthid;
    private String wxname;

    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getHeadBackground() { return headBackground; }
    public void setHeadBackground(String headBackground) { this.headBackground = headBackground; }
    public int getNoRead() { return noRead; }
    public void setNoRead(int noRead) { this.noRead = noRead; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getWxauthid() { return wxauthid; }
    public void setWxauthid(String wxauthid) { this.wxauthid = wxauthid; }
    public String getWxname() { return wxname; }
    public void setWxname(String wxname) { this.wxname = wxname; }
}
