/*
 * Restores recycle-bin pictures through photo/newReDelPhoto, sending the ids string as attids. The
 * ids must be set before the body is built. The reply is ignored and the listener is only
 * notified.
 */
package com.renterio.memory.api.https.cloud;

import android.content.ContentValues;

import com.renterio.memory.api.callback.cloud.OnResetRecycleBinListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 *    desc   : 恢复回收站图片
 */
public class ResetReycleBinRequest extends AsyncHttpResponse<OnResetRecycleBinListener> {
    /**
     * Sent unchanged as attids; it is null until setIds runs.
     */
    private String ids;

    @Override
    protected String getRequestUrl() {
        return "photo/newReDelPhoto";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cv) {
        super.setRequestBodyValue(cv);

        cv.put("attids", ids); //附件ids
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        if (listener != null) {

            listener.requestResetRecycleBin();
        }
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
