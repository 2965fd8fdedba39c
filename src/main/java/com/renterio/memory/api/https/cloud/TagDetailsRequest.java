/*
 * Lists the pictures under one tag from photo/newGetTagDetail. It sends tag_name with page and
 * pagesize and returns ImgInfo items plus the BaseResponse. setName must run before the body is
 * built, since name has no default. getPage and setPage support paging.
 */
package com.renterio.memory.api.https.cloud;

import android.content.ContentValues;

import com.renterio.memory.api.callback.cloud.OnTagDetailsListener;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 *    desc   : 标签详情
 */
public class TagDetailsRequest extends AsyncHttpResponse<OnTagDetailsListener> {

    /**
     * Sent as tag_name; it is null until setName is called.
     */
    private String name;
    /**
     * Defaults to page 1 with 100 items per page.
     */
    private int page = 1;
    private int pagesize = 100;

    @Override
    protected String getRequestUrl() {
        return "photo/newGetTagDetail";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cv) {
        super.setRequestBodyValue(cv);
        cv.put("tag_name", name); // 标签名称
        cv.put("page", page); //第几页
        cv.put("pagesize", pagesize); //每页几条
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        if (listener != null) {

            // Parsed as a flat ImgInfo array, in the same way as the other picture lists.
            listener.requestTagDetails(GsonUtils.analysisArrays(obj, ImgInfo.class), baseResponse);
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
