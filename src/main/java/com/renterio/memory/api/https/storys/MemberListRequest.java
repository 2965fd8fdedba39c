/*
 * Pages through a contact list for a given story id via "user/newGetWechatContacts", optionally
 * narrowed by a keyword. Page, page size, id and keyword are held in fields and written into the
 * body each time it is built, so a caller moves to the next page by calling setPage and sending
 * again. The parsed FriendInfo list and the raw response both go to the listener.
 */
package com.renterio.memory.api.https.storys;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renterio.memory.api.callback.storys.OnMemberListListener;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * 好友亲人列表
 */

public class MemberListRequest extends AsyncHttpResponse<OnMemberListListener> {

    private int page = 1;
    private int pagesize = 20;
    private String keyword = "";
    private int tleid;

    @Override
    protected String getRequestUrl() {
        return "user/newGetWechatContacts";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);

        contentValues.put("tleid", tleid);
        contentValues.put("page", page);
        contentValues.put("pagesize", pagesize);
        // TextUtils.isEmpty is true for both null and "", so in either case the keyword field is
        // left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(keyword))
            contentValues.put("keyword", this.keyword);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) throws Exception {
        if (listener != null) {
            // Expects the data to be an object holding a "list" array; getAsJsonObject throws if
            // the data is an array or a primitive.
            JsonElement element = jsonElement.getAsJsonObject().getAsJsonArray("list");
            List<FriendInfo> data = GsonUtils.analysisArrays(element, FriendInfo.class);
            // The response object is passed along with the list, so the listener receives both.
            listener.requestMemberList(data, response);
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

    public void setTleid(int tleid) {
        this.tleid = tleid;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
