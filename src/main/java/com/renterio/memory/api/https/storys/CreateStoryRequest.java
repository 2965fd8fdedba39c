/*
 * Builds the form for creating a story. The caller fills the title, date text, city, place name,
 * coordinates and member ids through setters. The body is built from those fields, and the
 * response is read as the new story's id, which is passed to the listener as an int.
 */
package com.renterio.memory.api.https.storys;

import android.content.ContentValues;

import com.renterio.memory.api.callback.storys.OnCreateStoryListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 创建故事
 */

public class CreateStoryRequest extends AsyncHttpResponse<OnCreateStoryListener> {
    private int timeformat;
    //               国家-省-市，以逗号分割 "
    private String city;
    // 地点
    private String location;
    private double lat;
    private double lng;
    private String title;
    private String occurstr;
    /**
     * Member ids travel as one string. It starts empty rather than null, so the "uids" field
     * always carries a value.
     */
    private String uids = "";

    @Override
    protected String getRequestUrl() {
        return "/event/newAddEvent";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("timeformat", 0);
        contentValues.put("occurstr", occurstr);
        contentValues.put("city", city);
        contentValues.put("location", location);
        contentValues.put("lat", lat);
        contentValues.put("lng", lng);
        contentValues.put("title", title);
        contentValues.put("uids", uids);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) throws Exception {
        int id = 0;
        // toString keeps the quotes of a JSON string, so they are stripped first: a response of 57
        // or "57" both become the text 57 and parse to 57.
        String str = jsonElement.toString().replace("\"", "");
        // If parsing fails, for example on an object or on empty text, the exception is logged as
        // a warning and id stays 0. The listener is still called, with 0.
        try {
            id = Integer.parseInt(str);
        } catch (Exception e) {
            logger.w(e);
        }
        if (listener != null)
            listener.requestCreateStory(id);
    }

    public void setTimeformat(int timeformat) {
        this.timeformat = timeformat;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    /**
     * The date text is stored for the "occurstr" field.
     */
    public void setDate(String date) {
        this.occurstr = date;
    }

}
