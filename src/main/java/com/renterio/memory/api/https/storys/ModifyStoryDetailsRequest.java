/*
 * Edits one aspect of an existing story through "event/newEditDetail". The caller sets the story
 * id, picks a MODIFY_TYPE code with setType and fills only the setters that code uses. The body
 * always carries the id and the type, and the switch adds just the fields for that type, so values
 * set for other types are ignored. The listener is only told that the request completed.
 */
package com.renterio.memory.api.https.storys;

import android.content.ContentValues;

import com.renterio.memory.api.callback.storys.OnModifyStoryDetailsListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 编辑详情
 */

public class ModifyStoryDetailsRequest extends AsyncHttpResponse<OnModifyStoryDetailsListener> {

    private String title;
    private String city;
    private String date;
    private int tleid;
    public static final int MODIFY_TYPE_TITLE = 1;
    public static final int MODIFY_TYPE_DATE = 2;
    public static final int MODIFY_TYPE_PLACE = 3;
    public static final int MODIFY_TYPE_MEMBER = 4;
    private String location;
    private double lat;
    private double lng;
    /**
     * Defaults to 0, which matches no case, so an unset type sends only tleid and type.
     */
    private int type;
    private String uids;

    @Override
    protected String getRequestUrl() {
        return "event/newEditDetail";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("tleid", tleid);
        contentValues.put("type", type);
        switch (type) {
            case MODIFY_TYPE_TITLE://修改标题
                contentValues.put("title", title);
                break;
            case MODIFY_TYPE_DATE://修改时间
                // Date edits send the literal timeformat 0 with the date text as "occurstr", the
                // same pair the create request sends.
                contentValues.put("timeformat", 0);
                contentValues.put("occurstr", date);
                break;
            // Place edits send all four location fields together; coordinates left unset go out as
            // 0.0.
            case MODIFY_TYPE_PLACE://修改地点
                contentValues.put("city", city);
                contentValues.put("location", location);
                contentValues.put("lat", lat);
                contentValues.put("lng", lng);
                break;
            case MODIFY_TYPE_MEMBER:
                // Member edits send uids, which is null unless setUids was called.
                contentValues.put("uids", uids);
                break;
        }


    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) throws Exception {
        // The data element is not read here.
        if (listener != null)
            listener.requestModifyStoryDetails();
    }

    public void setTleid(int tleid) {
        this.tleid = tleid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }


    public void setCity(String city) {
        this.city = city;
    }

    public void setDate(String date) {
        this.date = date;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
