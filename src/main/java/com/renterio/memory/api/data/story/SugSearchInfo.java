/*
 * Holds one place suggestion. LocationUtils.startSugSearch sets key to the place name, city to the
 * place's city (or an empty string), district always to an empty string, and pt to the place's
 * coordinate.
 */
package com.renterio.memory.api.data.story;

import com.baidu.mapapi.model.LatLng;

/**
 * 地点联想搜索的一条结果：名称、城市、区县、坐标；checked 为列表里选中的一项。
 */
public class SugSearchInfo {
    private String key;
    private String city;
    private String district;
    private LatLng pt;
    /**
     * Defaults to false; nothing in this class keeps only one item checked.
     */
    private boolean checked;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public LatLng getPt() { return pt; }
    public void setPt(LatLng pt) { this.pt = pt; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
