/*
 * Builds the request that asks event/newAddPhotos for an upload key for one file and hands the
 * reply, parsed as UploadKeyInfo, to an OnGetUploadKeyListener. Callers fill type, name, tleId,
 * attid and time through the setters before the base AsyncHttpResponse sends it;
 * setRequestBodyValue copies them into the body.
 */
package com.renterio.memory.api.https.upload;

import android.content.ContentValues;

import com.renterio.memory.api.callback.upload.OnGetUploadKeyListener;
import com.renterio.memory.api.data.upload.UploadKeyInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.renterio.memory.utils.EmojiUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 申请图片上传Key
 */
public class GetUploadKeyRequest extends AsyncHttpResponse<OnGetUploadKeyListener> {

    private int type;// 1:图片，4语音，10视频
    private String name;
    /**
     * Starts at 0, so tleid is sent as 0 unless setTleId is called.
     */
    private int tleId = 0;
    private int attid;
    private long time;

    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 10;

    @Override
    protected boolean isLogger() {
        return true;
    }

    @Override
    protected boolean isResultJudgeEmpty() {
        return false;
    }

    @Override
    protected String getRequestUrl() {
        return "event/newAddPhotos";
    }

    @Override
    protected void setRequestBodyValue(ContentValues values) {
        super.setRequestBodyValue(values);
        values.put("type", type);
        values.put("name", name);
        values.put("tleid", tleId);
        values.put("attid", attid);
        values.put("time", time);
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        logger.i("parse : " + obj.toString());
        if (listener != null) {
            // When the base response reports isLoadMore, the listener receives null instead of
            // parsed info, with the same baseResponse either way.
            listener.requestGetUploadKey(baseResponse.isLoadMore() ? null : GsonUtils.<UploadKeyInfo>analysisJson(obj, UploadKeyInfo.class), baseResponse);
        }
    }

    /**
     * true selects TYPE_VIDEO (10) and false TYPE_PICTURE (1); TYPE_AUDIO can only be set through
     * setType(int).
     */
    public void setType(boolean type) {
        this.type = type ? 10 : 1;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The text passes through EmojiUtils.getString before storing, so the body carries that result
     * rather than the raw name.
     */
    public void setName(String name) {
        this.name = EmojiUtils.getString(name);
    }

    public void setTleId(int tleId) {
        this.tleId = tleId;
    }

    public void setAttid(int attid) {
        this.attid = attid;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
