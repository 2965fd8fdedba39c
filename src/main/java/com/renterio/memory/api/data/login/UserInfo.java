/*
 * Mutable holder for the signed-in user's profile and credentials as returned by the server. It
 * only stores values: nothing here validates, derives or clears any of them.
 */
package com.renterio.memory.api.data.login;

/**
 * 登录用户（登录、注册、资料接口返回），token 随每个请求发送，tencent_* 为即时通讯账号。
 */
public class UserInfo {
    private int uid;
    private String name;
    private String head;
    private String brief;
    /**
     * A numeric code. No mapping to labels happens here.
     */
    private int sex;
    private String city;
    private String phone;
    /**
     * A plain string field. No method in this class clears it, so an instance keeps it until
     * setToken(null) is called or the object is dropped.
     */
    private String token;
    private String wxauthid;
    /**
     * An int rather than a boolean. Values are passed through unchecked.
     */
    private int isbind;
    private String tencent_identifier;
    private String tencent_sig;

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getWxauthid() { return wxauthid; }
    public void setWxauthid(String wxauthid) { this.wxauthid = wxauthid; }
    public int getIsbind() { return isbind; }
    public void setIsbind(int isbind) { this.isbind = isbind; }
    public String getTencent_identifier() { return tencent_identifier; }
    public void setTencent_identifier(String tencent_identifier) { this.tencent_identifier = tencent_identifier; }
    public String getTencent_sig() { return tencent_sig; }
    public void setTencent_sig(String tencent_sig) { this.tencent_sig = tencent_sig; }
}
