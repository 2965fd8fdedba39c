/*
 * Loads the story timeline a page at a time from "event/newEvents". Only the page number is
 * settable; the page size stays 10 because it has no setter. The parsed TimeLineInfo list and the
 * raw response go to the listener together.
 */
package com.renterio.memory.api.https.storys.set;

import android.content.ContentValues;

import com.renterio.memory.api.callback.storys.OnStoryTimeLineListener;
import com.renterio.memory.api.data.story.TimeLineInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * 故事线
 */

public class StoryTimeLineRequest extends AsyncHttpResponse<OnStoryTimeLineListener> {

    private int page = 1;
    /**
     * Ten items per page, half the 20 used by the member and detail requests.
     */
    private int pagesize = 10;

    @Override
    protected String getRequestUrl() {
        return "event/newEvents";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("page", page);
        contentValues.put("pagesize", pagesize);

    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) throws Exception {
        if (listener != null) {
            List<TimeLineInfo> data = GsonUtils.analysisArrays(jsonElement, TimeLineInfo.class);
            listener.requestStoryTimeLine(data, response);
        }
    }

    public int getPage() {
        return page;
    }

    /**
     * Callers advance by setting the next page and sending again; the value is read only when the
     * body is built.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
