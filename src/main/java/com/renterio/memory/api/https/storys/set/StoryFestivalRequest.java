/*
 * Fetches a list of StoryFestivalInfo from "lead/newGetLead". The query values are fixed and there
 * are no setters, so each call asks for the same data. The parsed array goes straight to the
 * listener.
 */
package com.renterio.memory.api.https.storys.set;

import android.content.ContentValues;

import com.renterio.memory.api.callback.storys.OnStoryFestivalListener;
import com.renterio.memory.api.data.story.StoryFestivalInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

import java.util.List;

public class StoryFestivalRequest extends AsyncHttpResponse<OnStoryFestivalListener> {

    @Override
    protected String getRequestUrl() {
        return "lead/newGetLead";
    }

    @Override
    protected boolean isResultJudgeEmpty() {
        return false;//区分逻辑
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        // Both values are constants: the same code text and the platform name "android" are sent
        // on every call.
        contentValues.put("code", "30");
        contentValues.put("value", "android");

    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) throws Exception {
        if (listener != null) {
            List<StoryFestivalInfo> data = GsonUtils.analysisArrays(jsonElement, StoryFestivalInfo.class);
            listener.requestStoryFestival(data);
        }
    }
}
