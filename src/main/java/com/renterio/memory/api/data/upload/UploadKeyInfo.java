/*
 * Carries the storage key and upload token that the server returns for one file, plus a flag that
 * only holds what the server sent.
 */
package com.renterio.memory.api.data.upload;

/**
 * 文件上传到七牛用的 key、token；isUpload 表示服务端是否还需上传。
 */
public class UploadKeyInfo {
    private String key;
    private String token;
    private boolean isUpload;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    /**
     * Keeps the field's name, so the getter is getIsUpload rather than isUpload.
     */
    public boolean getIsUpload() { return isUpload; }
    public void setIsUpload(boolean isUpload) { this.isUpload = isUpload; }
}
