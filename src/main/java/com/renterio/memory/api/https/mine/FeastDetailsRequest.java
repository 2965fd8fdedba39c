/*
 * Loads the details of one lead model entry by id and delivers the response mapped to a single
 * FeastInfo, if a listener is set.
 */
package com.renterio.memory.api.https.mine;

import android.content.ContentValues;

import com.renterio.memory.api.callback.mine.OnFeastDetailsListenter;
import com.renterio.memory.api.data.mine.FeastInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * Describe:节日详情
 */

public class FeastDetailsRequest extends AsyncHttpResponse<OnFeastDetailsListenter> {

    private int id;
    @Override
    protected String getRequestUrl() {
        return "lead/newLeadModelInfo";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cValues) {
        super.setRequestBodyValue(cValues);
        // The id is put as an Integer, not as a String like the sibling requests, and it is 0 if
        // setId was not called.
        cValues.put("id",id);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) {
        if (listener!=null)listener.requestFeastDetails(GsonUtils.analysisJson(jsonElement, FeastInfo.class));
    }

    public void setId(int id) {
        this.id = id;
    }
}
