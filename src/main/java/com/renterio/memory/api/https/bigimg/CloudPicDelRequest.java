/*
 * Deletes one cloud picture, identified by the attachment id, through the photo/newDeleteAttach
 * path. setId must run before the body is built, because setRequestBodyValue reads the field at
 * that point. On reply the body is not read, and the listener, if one is set, is only told the
 * call finished.
 */
package com.renterio.memory.api.https.bigimg;

import android.content.ContentValues;

import com.renterio.memory.api.callback.bigimg.OnCloudPicDelListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 *    desc   : 删除单张图片
 */
public class CloudPicDelRequest extends AsyncHttpResponse<OnCloudPicDelListener> {
    /**
     * Attachment id sent as attid; it stays 0 until setId is called.
     */
    private int id;

    @Override
    protected String getRequestUrl() {
        return "photo/newDeleteAttach";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cv) {
        super.setRequestBodyValue(cv);

        cv.put("attid", id); //附件id
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        if (listener != null) {

            // The response element is ignored entirely.
            listener.requestCloudPicDel();
        }
    }

    public void setId(int id) {
        this.id = id;
    }
}
