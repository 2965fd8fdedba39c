/*
 * Fetches a list of notices from the "event/newNotices" endpoint, filtered by a type code the
 * caller sets, and hands the parsed NoticeInfo list to the listener. The three overrides supply
 * the path, add the request field and convert the response. Set the type before the body is built,
 * since that is the only place it is read.
 */
package com.renterio.memory.api.https.noticesearch;

import android.content.ContentValues;

import com.renterio.memory.api.callback.noticesearch.OnNoticeDynamicListener;
import com.renterio.memory.api.data.noticesearch.NoticeInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 新的动态消息(回忆录)-列表
 */

public class NoticeDynamicListRequest extends AsyncHttpResponse<OnNoticeDynamicListener> {
    /**
     * 动态
     */
    public static final int TYPE_DYNAMIC = 2;
    /**
     * 系统消息
     */
    public static final int TYPE_NOTICE = 1;
    /**
     * Sent as the "type" field. It holds 0 unless setType is called, and 0 matches neither
     * TYPE_NOTICE nor TYPE_DYNAMIC.
     */
    private int type;

    @Override
    protected String getRequestUrl() {
        return "event/newNotices";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("type", type);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) throws Exception {
        // The response data is read as a JSON array of NoticeInfo; with no listener set, parsing
        // is skipped entirely.
        if (listener != null)
            listener.requestNoticeDynamic(GsonUtils.analysisArrays(jsonElement, NoticeInfo.class));

    }

    public void setType(int type) {
        this.type = type;
    }
}
