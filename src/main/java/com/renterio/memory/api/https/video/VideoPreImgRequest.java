/*
 * Requests photo/newGetVideoInfo for the attachment id given to setAttid and passes the reply,
 * parsed as ImgInfo, to an OnVideoPreImgListener.
 */
package com.renterio.memory.api.https.video;

import android.content.ContentValues;

import com.renterio.memory.api.callback.video.OnVideoPreImgListener;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 截取视频封面
 */
public class VideoPreImgRequest extends AsyncHttpResponse<OnVideoPreImgListener> {

    /**
     * Sent as attid; stays 0 when setAttid is never called.
     */
    private int attid;

    @Override
    protected String getRequestUrl() {
        return "photo/newGetVideoInfo";
    }

    @Override
    protected void setRequestBodyValue(ContentValues values) {
        super.setRequestBodyValue(values);
        values.put("attid", attid);
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        // The callback is skipped, and the reply left unparsed, when no listener is set.
        if (listener != null)
            listener.requestVideoPreImg(GsonUtils.<ImgInfo>analysisJson(obj, ImgInfo.class));
    }

    public void setAttid(int attid) {
        this.attid = attid;
    }
}
