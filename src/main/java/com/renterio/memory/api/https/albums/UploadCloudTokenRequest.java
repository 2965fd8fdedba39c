/*
 * Posts to event/addPhotos with only the token header set by the base class.
 */
package com.renterio.memory.api.https.albums;

import android.content.ContentValues;

import com.renterio.memory.api.callback.albums.OnUploadCloudTokenListener;
import com.renterio.memory.api.https.Api;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

public class UploadCloudTokenRequest extends AsyncHttpResponse<OnUploadCloudTokenListener> {

    @Override
    protected String getRequestUrl() {
        return Api.UPLOAD_CLOUD_TOKEN;
    }

    @Override
    protected void setRequestBodyValue(ContentValues values) {
        super.setRequestBodyValue(values);
    }

    /**
     * Empty, so a successful result is not passed on; failures, no-network and no-content cases
     * still reach the listener through AsyncHttpResponse.
     */
    @Override
    protected void parseResponse(JsonElement result, BaseResponse response) {

    }
}
