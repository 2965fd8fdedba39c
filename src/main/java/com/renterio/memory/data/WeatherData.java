/*
 * Holds a weather text and a wicon string, each with a getter and a setter, and implements
 * Serializable.
 */
package com.renterio.memory.data;

import java.io.Serializable;

public class WeatherData implements Serializable{
    private String weather;
    private String wicon;

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWicon() {
        return wicon;
    }

    public void setWicon(String wicon) {
        this.wicon = wicon;
    }
}
