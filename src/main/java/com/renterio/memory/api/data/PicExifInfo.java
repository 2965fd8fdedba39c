/*
 * Mutable holder for the EXIF details of one local image. Camera make, aperture, exposure time and
 * ISO are kept as strings; latitude and longitude are kept as doubles.
 */
package com.renterio.memory.api.data;

/**
 * 本地图片的 EXIF：相机、光圈、快门、ISO、经纬度。
 */
public class PicExifInfo {
    private String make;
    private String aperture;
    private String exposureTime;
    private String isoSpeedRatings;
    /**
     * Primitive doubles, so an image with no position set reads as 0.0, which cannot be told apart
     * from a real zero coordinate.
     */
    private double latDou;
    private double lngDou;

    public String getMake() { return make; }
    public void setMake(String make) { this.make = make; }
    public String getAperture() { return aperture; }
    public void setAperture(String aperture) { this.aperture = aperture; }
    public String getExposureTime() { return exposureTime; }
    public void setExposureTime(String exposureTime) { this.exposureTime = exposureTime; }
    public String getIsoSpeedRatings() { return isoSpeedRatings; }
    public void setIsoSpeedRatings(String isoSpeedRatings) { this.isoSpeedRatings = isoSpeedRatings; }
    public double getLatDou() { return latDou; }
    public void setLatDou(double latDou) { this.latDou = latDou; }
    public double getLngDou() { return lngDou; }
    public void setLngDou(double lngDou) { this.lngDou = lngDou; }
}
