/*
 * Requests one page of memory items and hands the parsed RecallInfo list with the response to the
 * listener; page starts at 1 and pagesize at 10.
 */
package com.renterio.memory.api.https.friends;

import android.content.ContentValues;

import com.renterio.memory.api.callback.friends.OnGetRecallListener;
import com.renterio.memory.api.data.friends.RecallInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 记忆珍藏
 */
public class GetRecallRequest extends AsyncHttpResponse<OnGetRecallListener>{
    private int page = 1;
    private int pagesize = 10;
    /**
     * is_picture starts at 0 and is always sent; setIs_picture changes the value passed to the
     * server without any range check.
     */
    private int is_picture=0;

    @Override
    protected String getRequestUrl() {
        return "event/newGetMemory";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        // All three values are converted to Strings before being stored.
        contentValues.put("page",String.valueOf(page));
        contentValues.put("pagesize",String.valueOf(pagesize));
        contentValues.put("is_picture",String.valueOf(is_picture));
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        if (listener != null) {
            // The whole element is parsed as an array, with no "list" wrapper as in the friends
            // list.
            listener.requestGetRecall(GsonUtils.analysisArrays(element, RecallInfo.class), response);
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setIs_picture(int is_picture) {
        this.is_picture = is_picture;
    }
}
