/*
 * Deletes a story by id through "event/newDelEvent" and notifies the listener when the response is
 * parsed; the data element is not read.
 */
package com.renterio.memory.api.https.storys.set;

import android.content.ContentValues;

import com.renterio.memory.api.callback.storys.OnStoryDelListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 删除故事
 */

public class StoryDelRequest extends AsyncHttpResponse<OnStoryDelListener> {
    private int id;

    @Override
    protected String getRequestUrl() {
        return "event/newDelEvent";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        // The id set through setId is sent under the key "tleid", the same key the other story
        // requests use for the story id.
        contentValues.put("tleid", id);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) throws Exception {
        if (listener != null)
            listener.requestStoryDel();
    }

    public void setId(int id) {
        this.id = id;
    }
}
