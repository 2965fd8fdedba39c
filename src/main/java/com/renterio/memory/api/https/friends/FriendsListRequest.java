/*
 * Loads the contacts list one page at a time, with an optional keyword filter, and passes the
 * parsed FriendInfo list and raw response to the listener. page starts at 1 and pagesize at 20;
 * callers advance paging through setPage and getPage.
 */
package com.renterio.memory.api.https.friends;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renterio.memory.api.callback.friends.OnFriendsListListener;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * 获取好友列表
 */
public class FriendsListRequest extends AsyncHttpResponse<OnFriendsListListener>{
    private int page = 1;
    private int pagesize = 20;
    private String keyword;

    @Override
    protected String getRequestUrl() {
        return "user/newGetContacts";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        // Both paging values are converted to Strings before being stored.
        contentValues.put("page",String.valueOf(page));
        contentValues.put("pagesize", String.valueOf(pagesize));
        // A null or empty keyword leaves the field out of the body.
        if (!TextUtils.isEmpty(keyword)){
            contentValues.put("keyword", keyword);
        }
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        if (listener != null) {
            // Expects an object with a "list" array; Gson throws IllegalStateException for a
            // non-object payload. Nothing is parsed if no listener is attached.
            JsonArray jsonArray=element.getAsJsonObject().getAsJsonArray("list");
            listener.requestFriendsList(GsonUtils.analysisArrays(jsonArray, FriendInfo.class), response);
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

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
