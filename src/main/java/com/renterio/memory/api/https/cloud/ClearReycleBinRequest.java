/*
 * Asks photo/newClearDelPhoto to empty the recycle bin. Only the base fields go into the body, and
 * the listener is just notified once a reply is parsed.
 */
package com.renterio.memory.api.https.cloud;

import android.content.ContentValues;

import com.renterio.memory.api.callback.cloud.OnClearRecycleBinListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 *    desc   : 清空回收站
 */
public class ClearReycleBinRequest extends AsyncHttpResponse<OnClearRecycleBinListener> {

    @Override
    protected String getRequestUrl() {
        return "photo/newClearDelPhoto";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cv) {
        // No extra fields are added, so the base body alone carries the request.
        super.setRequestBodyValue(cv);

    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        if (listener != null) {

            // The response contents are not read.
            listener.requestClearRecycleBin();
        }
    }

}
