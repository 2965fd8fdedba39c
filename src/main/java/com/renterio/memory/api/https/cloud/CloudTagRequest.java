/*
 * Fetches a page of picture tags from photo/newGetTag and gives them to the listener as a
 * CATagInfo list with the BaseResponse. page and pagesize feed the body, so set them before the
 * request is built. getPage supports paging forward.
 */
package com.renterio.memory.api.https.cloud;

import android.content.ContentValues;

import com.renterio.memory.api.callback.cloud.OnCloudTagListener;
import com.renterio.memory.api.data.cloud.CATagInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 *    desc   : 图片标签
 */
public class CloudTagRequest extends AsyncHttpResponse<OnCloudTagListener> {
    /**
     * Defaults to page 1 with 100 tags per page.
     */
    private int page = 1;
    private int pagesize = 100;

    @Override
    protected String getRequestUrl() {
        return "photo/newGetTag";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cv) {
        super.setRequestBodyValue(cv);
        cv.put("page", page); //第几页
        cv.put("pagesize", pagesize); //每页几条
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        if (listener != null) {

            // The whole element is read as a flat array of CATagInfo.
            listener.requestCloudTag(GsonUtils.analysisArrays(obj, CATagInfo.class), baseResponse);
        }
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
