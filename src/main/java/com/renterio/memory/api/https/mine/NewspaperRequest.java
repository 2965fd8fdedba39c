/*
 * Fetches User/newActivity with no parameters beyond the base ones and delivers the result mapped
 * to a single NewspaperInfo object.
 */
package com.renterio.memory.api.https.mine;

import android.content.ContentValues;

import com.renterio.memory.api.callback.mine.OnNewspaperListener;
import com.renterio.memory.api.data.mine.NewspaperInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * Describe:每日头条
 */

public class NewspaperRequest  extends AsyncHttpResponse<OnNewspaperListener> {

    @Override
    protected String getRequestUrl() {
        return "User/newActivity";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cValues) {
        super.setRequestBodyValue(cValues);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) {
        // The whole response element is mapped, and the result is dropped if no listener is
        // attached.
        if (listener!=null)listener.requestNewspaper(GsonUtils.analysisJson(jsonElement, NewspaperInfo.class));
    }
}
