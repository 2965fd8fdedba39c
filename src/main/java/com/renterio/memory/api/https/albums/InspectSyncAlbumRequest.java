/*
 * Asks the server which photos in a given set of attachment ids are missing and which have been
 * deleted. The caller sets attids, the base class posts them with the token header, and
 * parseResponse hands two CloudAlbumInfo lists to the listener.
 */
package com.renterio.memory.api.https.albums;

import android.content.ContentValues;

import com.renterio.memory.api.callback.albums.OnInspectSyncAlbumListener;
import com.renterio.memory.api.dao.data.CloudAlbumInfo;
import com.renterio.memory.api.https.Api;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 检查相册同步
 */
public class InspectSyncAlbumRequest extends AsyncHttpResponse<OnInspectSyncAlbumListener> {


    /**
     * Must be set before executePost, because setRequestBodyValue reads it when the body is built.
     */
    private String attids;

    public InspectSyncAlbumRequest() {
    }

    @Override
    protected boolean isLogger() {
        // Turns off the timing and response logging in AsyncHttpResponse for this call.
        return false;
    }

    @Override
    protected String getRequestUrl() {
        return Api.INSPECT_SYNC_ALBUM_URL;
    }

    @Override
    protected void setRequestBodyValue(ContentValues values) {
        super.setRequestBodyValue(values);
        values.put("attids", attids);
    }

    @Override
    protected void parseResponse(JsonElement result, BaseResponse response) {
        if (listener != null) {
            // The result must be a JSON object; any other shape throws, and the base class reports
            // that as failure -1.
            JsonObject object = result.getAsJsonObject();
            List<CloudAlbumInfo> hiatus = GsonUtils.analysisArrays(object.getAsJsonArray("hiatus_images"), CloudAlbumInfo.class);
            List<CloudAlbumInfo> delete = GsonUtils.analysisArrays(object.getAsJsonArray("delete_images"), CloudAlbumInfo.class);
            // The first list is built from "hiatus_images" and the second from "delete_images", in
            // that order.
            listener.requestInspectSyncAlbum(hiatus, delete);
        }
    }


    public void setAttids(String attids) {
        this.attids = attids;
    }
}
