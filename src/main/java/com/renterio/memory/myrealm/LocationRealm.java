/*
 * Realm-persisted place record for one image, keyed by image name, holding city, place name,
 * address, coordinates and a hash. Coordinates start at -200, a value outside every valid latitude
 * or longitude, so an unset position can be told apart from a real one.
 */
package com.renterio.memory.myrealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LocationRealm extends RealmObject {
    /**
     * 缺省值
     */
    public static final double defulat = -200;

    /**
     * As primary key, there is at most one location per image name.
     */
    @PrimaryKey
    private String imageName;
    private String cityName;
    private String name;
    private String address;
    /**
     * Both coordinates keep the -200 default until a constructor or setter overwrites them.
     */
    private double longitude = defulat;
    private double latitude = defulat;
    private String hash;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * Realm needs a public no-argument constructor to build managed instances.
     */
    public LocationRealm() {
    }

    /**
     * Longitude comes before latitude here, so callers must pass them in that order.
     */
    public LocationRealm(String imageName, double longitude, double latitude, String cityName, String name, String address, String hash) {
        this.imageName = imageName;
        this.cityName = cityName;
        this.name = name;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.hash = hash;
    }

    /**
     * Copies the place fields and coordinates from locationBO but keeps this record's imageName
     * and hash, so the primary key never changes; locationBO must not be null.
     */
    public void change(LocationRealm locationBO) {
        this.cityName = locationBO.getCityName();
        this.name = locationBO.getName();
        this.address = locationBO.getAddress();
        this.longitude = locationBO.getLongitude();
        this.latitude = locationBO.getLatitude();
    }
}
