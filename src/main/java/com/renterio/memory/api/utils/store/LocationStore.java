/*
 * Caches the last known location in the "LocationStore" store, with coordinates as doubles and
 * address parts as strings, each under its own key. The class is reached through one lazily
 * created shared instance. getCityAddress derives a shorter address from the stored full address.
 */
package com.renterio.memory.api.utils.store;

import android.text.TextUtils;

import com.frame.library.api.spf.BaseSPF;

public class LocationStore extends BaseSPF{
    private static LocationStore store = null;
    public LocationStore(){
        super("LocationStore");
    }

    public static LocationStore getInstance(){
        if (store == null){
            store = new LocationStore();
        }
        return store;
    }

    public void setLat(double lat){
        writeDouble("lat",lat);
    }

    public double getLat(){
        return readDouble("lat");
    }

    public void setLon(double lon){
        writeDouble("lon",lon);
    }

    public double getLon(){
        return readDouble("lon");
    }

    public void setAddress(String address){
        writeString("address",address);
    }

    public String getAddress(){
        return  readString("address");
    }

    /**
     * Drops everything up to and including the first 省 in the saved address, so "广东省深圳市" becomes
     * "深圳市". An unset address gives "". A 省 at index 0, or no 省 at all, leaves the address
     * unchanged, because only positions above 0 are cut.
     */
    public String getCityAddress() {
        String address = getAddress();
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        int pro = address.indexOf("省");
        if (pro >0) {
            address = address.substring(pro+1,address.length());
        }
        return address;
    }

    public void setCountry(String country){
        writeString("country",country);
    }

    public String getCountry(){
        return readString("country");
    }

    public void setProvince(String province){
        writeString("province",province);
    }

    public String getProvince(){
        return readString("province");
    }

    public String getCity(){
        return readString("city");
    }

    public void setCity(String city){
        writeString("city",city);
    }

    public String getDistrict(){
        return readString("district");
    }

    public void setDistrict(String district){
        writeString("district",district);
    }

    public String getStreet(){
        return readString("street");
    }

    public void setStreet(String street){
        writeString("street",street);
    }

}
