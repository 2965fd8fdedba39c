/*
 * Sets or clears the star mark on one friend by posting fid and type to a single endpoint; the
 * response body is ignored and the listener is simply notified on success.
 */
package com.renterio.memory.api.https.friends;

import android.content.ContentValues;

import com.renterio.memory.api.callback.friends.OnFriendSetStarListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 设置好友星标
 */
public class FriendSetStarRequest extends AsyncHttpResponse<OnFriendSetStarListener>{
    /**
     * 星标操作类型，1-设置 2-取消
     */
    public static final int STAR_TYPE_SET=1;
    public static final int STAR_TYPE_REMOVE=2;
    private int friendId;
    /**
     * type has no initial value, so it stays 0 unless setType is called with STAR_TYPE_SET or
     * STAR_TYPE_REMOVE; whatever value it holds is sent unchecked.
     */
    private int type;

    @Override
    protected String getRequestUrl() {
        return "user/newSetStar";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("fid", friendId);
        contentValues.put("type", type);
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        if (listener != null) {
            listener.requestFriendSetStar();
        }
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
