/*
 * Fetches one page of a friend's timeline, optionally filtered by keyword, and hands the parsed
 * FriendDetailsInfo list plus the raw response to the listener. Callers page through results with
 * setPage and getPage; page starts at 1 and pagesize at 10.
 */
package com.renterio.memory.api.https.friends;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renterio.memory.api.callback.friends.OnFriendDetailsListener;
import com.renterio.memory.api.data.friends.FriendDetailsInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * 好友详情
 */
public class FriendDetailsRequest extends AsyncHttpResponse<OnFriendDetailsListener>{
    private int friendId;
    private int page = 1;
    private int pagesize = 10;
    private String keyword;

    @Override
    protected String getRequestUrl() {
        return "event/newOwnerTimeLine";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("friend", friendId);
        // page is stored as a String while friend and pagesize are stored as Integers in the same
        // ContentValues.
        contentValues.put("page",String.valueOf(page));
        contentValues.put("pagesize", pagesize);
        // A null or empty keyword is left out of the body rather than sent as an empty field.
        if (!TextUtils.isEmpty(keyword)){
            contentValues.put("keyword", keyword);
        }
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        if (listener != null) {
            // The payload must be a JSON object holding a "list" array; Gson's getAsJsonObject
            // throws IllegalStateException if it is not. Parsing is skipped entirely when no
            // listener is set.
            JsonArray array=element.getAsJsonObject().getAsJsonArray("list");
            listener.requestFriendDetails(GsonUtils.analysisArrays(array, FriendDetailsInfo.class), response);
        }
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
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

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
