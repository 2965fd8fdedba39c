/*
 * Asks the server to send a verification code to a phone number; only phone is added to the body,
 * and the listener is called with no data on success.
 */
package com.renterio.memory.api.https.login;

import android.content.ContentValues;

import com.renterio.memory.api.callback.login.OnGetVerifyCodeListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 请求获取验证码
 */
public class GetVerifyCodeRequest extends AsyncHttpResponse<OnGetVerifyCodeListener>{
    private String phone;

    /**
     * Returns false for this request, the only one in this set that overrides this hook; what it
     * changes is decided in the base class.
     */
    @Override
    protected boolean isResultJudgeEmpty() {
        return false;
    }

    @Override
    protected String getRequestUrl() {
        return "common/newSendVerifycode";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("phone",phone);
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        if (listener != null) {
            listener.requestGetVerifyCode();
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
