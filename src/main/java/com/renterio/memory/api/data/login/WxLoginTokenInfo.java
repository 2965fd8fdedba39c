/*
 * Keeps the snake_case fields access_token and openid as plain mutable strings. No expiry or
 * refresh data is stored.
 */
package com.renterio.memory.api.data.login;

/**
 * 微信授权码换得的 access_token 与 openid。
 */
public class WxLoginTokenInfo {
    private String access_token;
    private String openid;

    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
}
