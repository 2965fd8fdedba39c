/*
 * Permanently deletes recycle-bin pictures through photo/newDeleteAttachFromDisk, sending the ids
 * string as attids. setIds must run before the body is built. The listener only learns that the
 * call finished.
 */
package com.renterio.memory.api.https.cloud;

import android.content.ContentValues;

import com.renterio.memory.api.callback.cloud.OnRecycleBinDelListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 *    desc   : 彻底删除回收站图片
 */
public class RecycleBinDelRequest extends AsyncHttpResponse<OnRecycleBinDelListener> {
    /**
     * Passed through unchanged as attids; it is null until setIds is called.
     */
    private String ids;

    @Override
    protected String getRequestUrl() {
        return "photo/newDeleteAttachFromDisk";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cv) {
        super.setRequestBodyValue(cv);

        cv.put("attids", ids); //附件ids
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        if (listener != null) {

            // The reply contents are not read.
            listener.requestRecycleBinDelt();
        }
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
