/*
 * Requests a notice count from "event/newNewNoticesNum" and passes the parsed NoticeNumInfo object
 * to the listener. It sends no fields of its own beyond what the base class adds.
 */
package com.renterio.memory.api.https.noticesearch;

import android.content.ContentValues;

import com.renterio.memory.api.callback.noticesearch.OnNoticeNumListener;
import com.renterio.memory.api.data.noticesearch.NoticeNumInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

public class NoticeNumRequest extends AsyncHttpResponse<OnNoticeNumListener> {
    @Override
    protected String getRequestUrl() {
        return "event/newNewNoticesNum";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) throws Exception {
        // The data element is parsed as a single object, not an array; nothing happens when no
        // listener is attached.
        if (listener != null)
            listener.requestNoticeNum(GsonUtils.analysisJson(jsonElement, NoticeNumInfo.class));
    }
}
