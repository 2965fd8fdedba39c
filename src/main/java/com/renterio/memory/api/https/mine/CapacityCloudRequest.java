/*
 * Fetches capacity data from User/capacity using only the base request parameters, maps the whole
 * response element to a CapacityInfo and hands it to the listener if one is set.
 */
package com.renterio.memory.api.https.mine;

import android.content.ContentValues;

import com.renterio.memory.api.callback.mine.OnCapacityListListener;
import com.renterio.memory.api.data.mine.CapacityInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

public class CapacityCloudRequest extends AsyncHttpResponse<OnCapacityListListener> {

    @Override
    protected String getRequestUrl() {
        return "User/capacity";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cValues) {
        super.setRequestBodyValue(cValues);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) {
        // The whole element is mapped, not a child field, and the result is dropped when no
        // listener is attached.
        if (listener!=null)listener.requestCapacityList(GsonUtils.analysisJson(jsonElement, CapacityInfo.class));
    }
}
