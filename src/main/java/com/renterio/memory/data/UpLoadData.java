/*
 * Holds the data for one update prompt: the offered and current version Strings, the description
 * and button texts, and the link and force settings. updateType is a plain int, and the three
 * constants give it the values 1 to 3. Nothing here checks it, and an unset type reads 0, which
 * matches none of them. The class only stores values: it does not compare version with nowVersion
 * or act on isforce.
 */
package com.renterio.memory.data;

public class UpLoadData {
    public static final int APKTYPE = 1;
    /**
     * 在线链接类型
     */
    public static final int URLTYPE = 2;
    /**
     * 服务器固定返回字符串，该字符串固定在应用内，只能更新应用才能更新该字符串
     */
    public static final int STRINGTYPE = 3;

    /*版本号*/
    private String version;
    /*描述*/
    private String description;
    /*更新按钮*/
    private String updateBtn;
    /*更新类型*/
    private int updateType;
    /*更新按钮连接*/
    private String updateBtnUrl;
    /*web更新类型，正常显示的链接*/
    private String url;
    /*web更新类型，是否强制更新*/
    private boolean isforce;
    /*xml文件读取当前版本号*/
    private String nowVersion;
    /*更新字符串*/
    private String updateStr;
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdateBtnUrl() {
        return updateBtnUrl;
    }

    public void setUpdateBtnUrl(String updateBtnUrl) {
        this.updateBtnUrl = updateBtnUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIsforce() {
        return isforce;
    }

    public void setIsforce(boolean isforce) {
        this.isforce = isforce;
    }

    public String getNowVersion() {
        return nowVersion;
    }

    public void setNowVersion(String nowVersion) {
        this.nowVersion = nowVersion;
    }

    public String getUpdateBtn() {
        return updateBtn;
    }

    public void setUpdateBtn(String updateBtn) {
        this.updateBtn = updateBtn;
    }

    /**
     * Returns the stored code as it is, so compare it with APKTYPE, URLTYPE or STRINGTYPE rather
     * than with literals.
     */
    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getUpdateStr() {
        return updateStr;
    }

    public void setUpdateStr(String updateStr) {
        this.updateStr = updateStr;
    }
}
