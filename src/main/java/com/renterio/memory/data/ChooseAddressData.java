/*
 * Serializable record of a chosen place: city, name, address and coordinates, plus keyword, extra
 * text, a city flag, a count and tleid fields. Coordinates are always stored as strings. The
 * double constructor, the LocationRealm constructor and the double setters convert numbers with
 * String.valueOf, while the String overloads store text as given. Each constructor except the
 * empty one ends in the five-argument String constructor, which leaves every other field at its
 * default.
 */
package com.renterio.memory.data;

import com.renterio.memory.myrealm.LocationRealm;

public class ChooseAddressData implements java.io.Serializable {
    private String cityName;
    private String name;
    private String address;
    /**
     * Starts as an empty string, unlike the other string fields, which start null.
     */
    private String extra = "";
    private String keyword;
    private String otherStr;
    private String latitude;
    private String longitude;
    private boolean isOthterCity;
    private int event_num;
    private String l_tleid;
    private String tleids;

    public ChooseAddressData() {
    }
    // Callers pass the longitude before the latitude, each as the text of the number.
    public ChooseAddressData(String cityName, String name, String address, String longitude, String latitude) {
        // A swap at a call site goes undetected, since both coordinates are plain strings.
        this.cityName = cityName; this.name = name; this.address = address; this.latitude = latitude; this.longitude = longitude;
    }
    public ChooseAddressData(String cityName, String name, String address, double longitude, double latitude) {
        // For example, longitude 116.397 and latitude 39.909 are stored as "116.397" and "39.909".
        this(cityName, name, address, String.valueOf(longitude), String.valueOf(latitude));
    }
    public ChooseAddressData(LocationRealm realm) {
        // Copies city, name, address and both coordinates from the realm record, passing longitude
        // before latitude like the other constructors.
        this(realm.getCityName(), realm.getName(), realm.getAddress(), String.valueOf(realm.getLongitude()), String.valueOf(realm.getLatitude()));
    }
    /**
     * The text setters here and the double setters below write the same two fields; the double
     * ones convert with String.valueOf.
     */
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public boolean isOthterCity() { return isOthterCity; }
    public void setIsOthterCity(boolean isOthterCity) { this.isOthterCity = isOthterCity; }

    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public String getOtherStr() { return otherStr; }
    public void setOtherStr(String otherStr) { this.otherStr = otherStr; }
    public String getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = String.valueOf(latitude); }
    public String getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = String.valueOf(longitude); }
    public int getEvent_num() { return event_num; }
    public void setEvent_num(int event_num) { this.event_num = event_num; }
    public String getL_tleid() { return l_tleid; }
    public void setL_tleid(String l_tleid) { this.l_tleid = l_tleid; }
    public String getTleids() { return tleids; }
    public void setTleids(String tleids) { this.tleids = tleids; }

}
