/*
 * Deletes one friend by id: the id is posted as fid, and a successful response only triggers the
 * listener callback, with the response body ignored.
 */
package com.renterio.memory.api.https.friends;

import android.content.ContentValues;

import com.renterio.memory.api.callback.friends.OnFriendDeleteListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 删除好友
 */
public class FriendDeleteRequest extends AsyncHttpResponse<OnFriendDeleteListener>{
    private int friendId;

    @Override
    protected String getRequestUrl() {
        return "user/newDeleteFriend";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        // The id is put as a String here, while most sibling requests put fid as an Integer.
        contentValues.put("fid", String.valueOf(friendId));
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        if (listener != null) {
            listener.requestFriendDelete();
        }
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }
}
