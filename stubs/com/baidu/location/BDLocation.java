// Stand-in for Baidu location's BDLocation: one fix from the LocationClient stand-in, or a "no fix" result (TypeNone).
package com.baidu.location;

import java.util.List;

/**
 * Type codes here are 1, 2 and 3; Baidu's GPS, network and cache codes are 61, 161 and 65.
 */
public class BDLocation {
    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeCacheLocation = 3;

    int locType = TypeNone;
    double latitude, longitude;
    String city, district, locationDescribe;
    List<Poi> poiList;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
