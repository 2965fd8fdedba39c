/*
 * Asks photo/newUserLikePhoto whether one picture is liked and reports the answer to the listener
 * as a boolean. setId must run before the body is built.
 */
package com.renterio.memory.api.https.cloud;

import android.content.ContentValues;

import com.renterio.memory.api.callback.cloud.OnPicCollectStateListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 *    desc   : 图片收藏状态
 */
public class PicCollectStateRequest extends AsyncHttpResponse<OnPicCollectStateListener> {

    private int id;

    @Override
    protected String getRequestUrl() {
        return "photo/newUserLikePhoto";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cv) {
        super.setRequestBodyValue(cv);
        cv.put("attid", id); //附件id
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {

        // Starts false, so any failure below reports the picture as not liked.
        boolean like = false;
        try {

            // parseBoolean returns true only for the text true, in any letter case. The JSON text
            // of a boolean true matches; anything else gives false, and a null element throws into
            // the empty catch.
            like = Boolean.parseBoolean(obj.toString());
        } catch (Exception e) {
        }

        if (listener != null) {

            listener.requestPicCollectState(like);
        }
    }

    public void setId(int id) {
        this.id = id;
    }
}
