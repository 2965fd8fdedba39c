/*
 * Loads one page of the user's liked pictures from photo/newGetAllLikePhoto and passes them to the
 * listener as an ImgInfo list along with the BaseResponse. Page, page size, type and sort are
 * plain fields with defaults that are read when the body is built, so their setters must run
 * before then. getPage lets a caller read the current page in order to request the next one.
 */
package com.renterio.memory.api.https.cloud;

import android.content.ContentValues;

import com.renterio.memory.api.callback.cloud.OnCACollectListener;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 *    desc   : 云相册收藏图片
 */
public class CACollectRequest extends AsyncHttpResponse<OnCACollectListener> {

    /**
     * Defaults ask for page 1 with 50 items, type 0 and sort "0".
     */
    private int page = 1;
    private int pagesize = 50;
    private int type = 0;
    /**
     * Sent as text, unlike the numeric paging and type fields.
     */
    private String sort = "0";

    @Override
    protected String getRequestUrl() {
        return "photo/newGetAllLikePhoto";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cv) {
        super.setRequestBodyValue(cv);

        cv.put("page", page); //第几页
        cv.put("pagesize", pagesize); //每页几条
        cv.put("type", type); //查询类别
        cv.put("sort", sort); //排序类别
    }

    @Override
    protected void parseResponse(JsonElement obj, BaseResponse baseResponse) {
        if (listener != null) {

            // The response element is read directly as an array of ImgInfo. The BaseResponse is
            // passed along so the listener can inspect the rest of the reply.
            listener.requestCACollect(GsonUtils.analysisArrays(obj, ImgInfo.class), baseResponse);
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

    public void setType(int type) {
        this.type = type;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

}
