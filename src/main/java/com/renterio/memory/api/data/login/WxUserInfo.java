/*
 * Mutable holder for a WeChat profile: nickname, head image URL, a numeric sex code and unionid.
 * Nothing here converts sex to the UserInfo.sex code or from it.
 */
package com.renterio.memory.api.data.login;

/**
 * 微信用户资料。
 */
public class WxUserInfo {
    private String nickname;
    private String headimgurl;
    private int sex;
    private String unionid;

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getHeadimgurl() { return headimgurl; }
    public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getUnionid() { return unionid; }
    public void setUnionid(String unionid) { this.unionid = unionid; }
}
