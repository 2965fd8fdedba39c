/*
 * Serializable city entry holding an id, a name and a letter, all as text, exchanged only through
 * plain getters and setters.
 */
package com.renterio.memory.data;

public class CityData implements java.io.Serializable {
    private String cityId;
    private String cityName;
    private String cityLetter;

    public String getCityId() { return cityId; }
    public void setCityId(String cityId) { this.cityId = cityId; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getCityLetter() { return cityLetter; }
    public void setCityLetter(String cityLetter) { this.cityLetter = cityLetter; }
}
