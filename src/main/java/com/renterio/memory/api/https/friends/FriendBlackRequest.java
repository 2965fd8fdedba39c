/*
 * Sends a block-list change for one friend: the flag picks one of two endpoints, the friend id
 * goes in the body as fid, and a successful reply only notifies the listener with no data. Set
 * friendId and the flag before the request builds its body.
 */
package com.renterio.memory.api.https.friends;

import android.content.ContentValues;

import com.renterio.memory.api.callback.friends.OnFriendBlackListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 设置黑名单
 */
public class FriendBlackRequest extends AsyncHttpResponse<OnFriendBlackListener>{
    private int friendId;
    private boolean isBlack;

    @Override
    protected String getRequestUrl() {
        // When isBlack is true the unset endpoint is chosen, otherwise the set endpoint; the flag
        // only selects the path and is not sent as a body field.
        if (isBlack){
            return "user/newUnSetBlock";
        }else {
            return "user/newSetBlock";
        }
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("fid",friendId);
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        if (listener != null) {
            listener.requestFriendBlack();
        }
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }
}
