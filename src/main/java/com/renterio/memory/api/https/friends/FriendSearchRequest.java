/*
 * Searches friend records page by page: type selects between an all-friends endpoint and a
 * single-friend endpoint, and the same type decides whether fid is added to the body. The whole
 * payload is parsed as an FSInfo array and passed with the response to the listener.
 */
package com.renterio.memory.api.https.friends;

import android.content.ContentValues;

import com.renterio.memory.api.callback.friends.OnFriendSearchListener;
import com.renterio.memory.api.data.friends.FSInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 好友记录搜索
 */
public class FriendSearchRequest extends AsyncHttpResponse<OnFriendSearchListener>{
    public static final int SEARCH_ALL=1;
    public static final int SEARCH_ONLY=2;
    private int type=SEARCH_ALL;
    private int friendId;
    private int page = 1;
    private int pagesize = 10;
    private String keyword="";

    @Override
    protected String getRequestUrl() {
        String url;
        // Any type other than SEARCH_ONLY, including unknown values, falls back to the all-friends
        // endpoint.
        switch (type){
            case SEARCH_ALL:
                url= "event/newGetAddrs";
                break;
            case SEARCH_ONLY:
                url="event/newGetMyAddrs";
                break;
            default:
                url= "event/newGetAddrs";
                break;
        }
        return url;
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("page",page);
        contentValues.put("pagesize", pagesize);
        // Unlike the list requests, keyword is always put in the body, even when it was never
        // changed from its initial value.
        contentValues.put("keyword", keyword);
        // fid is sent only for SEARCH_ONLY; with SEARCH_ALL or an unknown type friendId is ignored
        // even if it was set.
        switch (type){
            case SEARCH_ALL:
                break;
            case SEARCH_ONLY:
                contentValues.put("fid", friendId);
                break;
        }
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        if (listener != null) {
            // Here the element itself is treated as the array, not a "list" field inside an
            // object.
            listener.requestFriendSearch(GsonUtils.analysisArrays(element, FSInfo.class), response);
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
