/*
 * Reports a finished upload to event/newAttachStatus with the key, attachType and size set through
 * the setters, and passes the server's reply, parsed as ImgInfo, to an OnUploadSuccessListener.
 */
package com.renterio.memory.api.https.upload;

import android.content.ContentValues;

import com.renterio.memory.api.callback.upload.OnUploadSuccessListener;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 告诉服务器图片上传完毕
 */
public class UploadSuccessRequest extends AsyncHttpResponse<OnUploadSuccessListener> {

    private String key;
    private String attachType;
    private String size;

    @Override
    protected boolean isLogger() {
        return true;
    }

    @Override
    protected String getRequestUrl() {
        return "event/newAttachStatus";
    }

    @Override
    protected void setRequestBodyValue(ContentValues values) {
        // The base class fills values first and these three are added after it; any field whose
        // setter was never called is sent as null.
        super.setRequestBodyValue(values);
        values.put("key", key);
        values.put("attachType", attachType);
        values.put("size", size);
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        // Without a listener the reply is dropped unparsed.
        if (listener != null)
            listener.requestUploadSuccess(GsonUtils.<ImgInfo>analysisJson(obj, ImgInfo.class));
    }


    public void setKey(String key) {
        this.key = key;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
