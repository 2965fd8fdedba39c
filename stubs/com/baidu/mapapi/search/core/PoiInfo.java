// Stand-in for Baidu search's place record.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String city;
    public String address;
    public LatLng location;
}
