/*
 * Asks common/newVersion for the latest app version, always naming the platform as android, and
 * delivers the reply parsed as VersionCheckInfo to an OnVersionCheckListener.
 */
package com.renterio.memory.api.https.upload;

import android.content.ContentValues;

import com.renterio.memory.api.callback.upload.OnVersionCheckListener;
import com.renterio.memory.api.data.upload.VersionCheckInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 版本检查更新
 */
public class VersionCheckRequest extends AsyncHttpResponse<OnVersionCheckListener> {

    @Override
    protected boolean isLogger() {
        return true;
    }

    @Override
    protected String getRequestUrl() {
        return "common/newVersion";
    }

    @Override
    protected void setRequestBodyValue(ContentValues values) {
        super.setRequestBodyValue(values);
        // A fixed value; this class adds no other field to what the base class puts in.
        values.put("os", "android");
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        // Nothing is parsed when no listener is attached.
        if (listener != null)
            listener.requestVersionCheck(GsonUtils.<VersionCheckInfo>analysisJson(obj, VersionCheckInfo.class));
    }
}
