/*
 * Fetches details for one picture by attachment id and hands them to the listener as a
 * PictureExifInfo. setAttid must run before the body is built. parseResponse maps the whole
 * returned element through GsonUtils.analysisJson.
 */
package com.renterio.memory.api.https.bigimg;

import android.content.ContentValues;

import com.renterio.memory.api.callback.bigimg.OnPictureExifListener;
import com.renterio.memory.api.data.bigimg.PictureExifInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 *    desc   : 查询图片信息
 */
public class PictureExifRequest extends AsyncHttpResponse<OnPictureExifListener> {

    /**
     * Sent as attid; it defaults to 0 when unset.
     */
    private int attid;

    @Override
    protected String getRequestUrl() {
        return "photo/newGetPhotoInfo";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cv) {
        super.setRequestBodyValue(cv);

        cv.put("attid", attid); //附件id
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        if (listener != null) {

            // The whole response element becomes one PictureExifInfo. With no listener, the reply
            // is not parsed at all.
            listener.requestPictureExif(GsonUtils.analysisJson(obj,PictureExifInfo.class));
        }
    }

    public void setAttid(int attid) {
        this.attid = attid;
    }
}
