/*
 * Carries the key, token and resulting url for one avatar upload as plain strings. The class only
 * stores them and never builds or checks them.
 */
package com.renterio.memory.api.data.mine;

/**
 * 头像上传到七牛用的 key、token 与上传后的地址。
 */
public class UploadAvatarKeyInfo {
    private String key;
    private String token;
    private String url;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
