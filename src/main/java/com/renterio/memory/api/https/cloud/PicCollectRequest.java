/*
 * Sets or clears the liked flag on one picture through photo/newEditLike. setId and setLike must
 * be called before the body is built. The reply body is ignored and the listener is only notified.
 */
package com.renterio.memory.api.https.cloud;

import android.content.ContentValues;

import com.renterio.memory.api.callback.cloud.OnPicCollectListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 *    desc   : 云相册图片收藏
 */
public class PicCollectRequest extends AsyncHttpResponse<OnPicCollectListener> {

    private int id;
    /**
     * Defaults to false, so a request built without setLike sends like as false.
     */
    private boolean like;

    @Override
    protected String getRequestUrl() {
        return "photo/newEditLike";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cv) {
        super.setRequestBodyValue(cv);
        cv.put("attid", id); //附件id
        // Stored as a Boolean value in the ContentValues.
        cv.put("like", like); //是否收藏
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        if (listener != null) {

            listener.requestPicCollect();
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
