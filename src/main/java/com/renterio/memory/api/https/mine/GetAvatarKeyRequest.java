/*
 * Sends a name to common/newGetUserToken and passes the response, mapped to UploadAvatarKeyInfo,
 * to the listener if one is set.
 */
package com.renterio.memory.api.https.mine;

import android.content.ContentValues;

import com.renterio.memory.api.callback.mine.OnGetAvatarKeyListener;
import com.renterio.memory.api.data.mine.UploadAvatarKeyInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

public class GetAvatarKeyRequest extends AsyncHttpResponse<OnGetAvatarKeyListener>{

    /**
     * There is no default, so if setName is not called before the body is built, the name
     * parameter is put with a null value.
     */
    private String name;

    @Override
    protected String getRequestUrl() {
        return "common/newGetUserToken";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cValues) {
        super.setRequestBodyValue(cValues);
        cValues.put("name",name);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) {
        if (listener!=null)listener.requestGetAvatarKey(GsonUtils.analysisJson(jsonElement, UploadAvatarKeyInfo.class));
    }

    public void setName(String name) {
        this.name = name;
    }
}
