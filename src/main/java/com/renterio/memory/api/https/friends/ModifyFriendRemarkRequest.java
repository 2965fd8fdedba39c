/*
 * Changes the remark shown for one friend: friendId and remark are posted to one endpoint, the
 * response body is ignored, and the listener is notified on success. getRemark lets the caller
 * read back the text that was sent.
 */
package com.renterio.memory.api.https.friends;

import android.content.ContentValues;

import com.renterio.memory.api.callback.friends.OnModifyFriendRemarkListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 更新好友备注
 */
public class ModifyFriendRemarkRequest extends AsyncHttpResponse<OnModifyFriendRemarkListener>{
    private int friendId;
    private String remark;

    @Override
    protected String getRequestUrl() {
        return "user/newRemarkContact";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("fid", friendId);
        // remark is put exactly as given; no trimming or empty check is done before sending.
        contentValues.put("remark", remark);
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        if (listener != null) {
            listener.requestModifyFriendRemark();
        }
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
