/*
 * Lists one page of recycle-bin pictures from photo/newGetDelPhotos and delivers them as ImgInfo
 * items with the BaseResponse. page and pagesize go into the body, so set them beforehand. getPage
 * lets a caller move on to the next page.
 */
package com.renterio.memory.api.https.cloud;

import android.content.ContentValues;

import com.renterio.memory.api.callback.cloud.OnRecycleBinListener;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 *    desc   : 查看回收站
 */
public class RecycleBinRequest extends AsyncHttpResponse<OnRecycleBinListener> {
    /**
     * Defaults to page 1 with 50 items per page.
     */
    private int page = 1;
    private int pagesize = 50;

    @Override
    protected String getRequestUrl() {
        return "photo/newGetDelPhotos";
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

            // The element is parsed as a flat ImgInfo array.
            listener.requestRecycleBin(GsonUtils.analysisArrays(obj, ImgInfo.class), baseResponse);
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
