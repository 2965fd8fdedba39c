/*
 * Requests one page of contacts from user/newGetWechatContacts and delivers them as FriendInfo
 * items together with the BaseResponse. page and pagesize are read when the body is built, so set
 * them first. getPage lets a caller step to the next page.
 */
package com.renterio.memory.api.https.cloud;

import android.content.ContentValues;

import com.renterio.memory.api.callback.cloud.OnCheckFriendListener;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 *    desc   : 查询微信联系人
 */
public class CheckFriendRequest extends AsyncHttpResponse<OnCheckFriendListener> {

    /**
     * Starts at page 1 with 20 items per page.
     */
    private int page = 1;
    private int pagesize = 20;

    @Override
    protected String getRequestUrl() {
        return "user/newGetWechatContacts";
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

            // Unlike the other list requests, this reply must be a JSON object whose "list" field
            // holds the array. Gson's getAsJsonObject throws if the element is not an object.
            listener.requestCheckFriend(GsonUtils.analysisArrays(obj.getAsJsonObject().getAsJsonArray("list"), FriendInfo.class), baseResponse);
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
