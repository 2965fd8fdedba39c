/*
 * Holds the answer to an update check. Gson fills description, url, version, hasnew, isforse, type
 * and updateBtnUrl from their annotated keys, while updateBtn, updateStr and nowVersion carry no
 * annotation and have setters.
 */
package com.renterio.memory.data;

import com.google.gson.annotations.SerializedName;

public class UpgradeData {

	@SerializedName("description")
	private String description;

	@SerializedName("url")
	private String url;

	@SerializedName("version")
	private String version;

	@SerializedName("hasnew")
	private boolean hasnew;

	// 是否强制更新
	@SerializedName("isforce")
	private boolean isforse;

	public boolean isHasnew() {
		return hasnew;
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public boolean isforse() {
		return isforse;
	}

	private String updateBtn, updateStr, nowVersion;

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

	public String getUpdateStr() {
		return updateStr;
	}

	public void setUpdateStr(String updateStr) {
		this.updateStr = updateStr;
	}

	// apk更新方式
	public static final int APKTYPE = 1;

	// Url方式
	public static final int URLTYPE = 2;

	// 类目方式（url当类目用）
	public static final int STRINGTYPE = 3;

	/**
	 * type comes from the key updateType and can be compared with APKTYPE, URLTYPE and STRINGTYPE,
	 * the values 1, 2 and 3 declared above.
	 */
	@SerializedName("updateType")
	private int type;

	@SerializedName("updateBtnUrl")
	private String updateBtnUrl;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUpdateBtnUrl() {
		return updateBtnUrl;
	}

}
