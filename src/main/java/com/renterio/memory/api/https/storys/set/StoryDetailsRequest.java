/*
 * Loads a story's details in pages from "event/newEventDetail". The data is parsed as a whole
 * StoryDetailInfo or as a bare list of images, and the response's load-more flag picks which. The
 * caller advances with getPage and setPage before sending again.
 */
package com.renterio.memory.api.https.storys.set;

import android.content.ContentValues;

import com.renterio.memory.api.callback.storys.OnStoryDetailsListener;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.story.StoryDetailInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * 详情
 */

public class StoryDetailsRequest extends AsyncHttpResponse<OnStoryDetailsListener> {
    private int id;
    private int page = 1;
    private int pagesize = 20;

    @Override
    protected String getRequestUrl() {
        return "event/newEventDetail";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("tleid", id);
        contentValues.put("page", page);
        contentValues.put("pagesize", pagesize);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) throws Exception {
        if (listener != null) {
            StoryDetailInfo info = null;
            List<ImgInfo> data = null;
            // When load-more is false the data is read as one object and data stays null. When it
            // is true the data is read as an ImgInfo array and info stays null. So the listener
            // gets at most one of them filled, plus the flag that tells which.
            if (!response.isLoadMore()) {
                info = GsonUtils.analysisJson(jsonElement, StoryDetailInfo.class);
            } else {
                data = GsonUtils.analysisArrays(jsonElement, ImgInfo.class);
            }
            listener.requestStoryDetails(response.isLoadMore(), info, data);
        }

    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
