/*
 * Fetches a WeChat user's profile from the WeChat API using an access token and openid, parses the
 * reply into WxUserInfo and passes it to the listener. Both values must be set before the request
 * builds its body, since nothing else fills them.
 */
package com.renterio.memory.api.https.login;

import android.content.ContentValues;

import com.renterio.memory.api.callback.login.OnWxUserListener;
import com.renterio.memory.api.data.login.WxUserInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 请求获取微信用户信息接口
 */
public class WxUserRequest extends AsyncHttpResponse<OnWxUserListener>{
    private String access_token;
    private String openid;

    @Override
    protected String getRequestUrl() {
        return "userinfo";
    }

    /**
     * Uses the same WeChat host as WxLoginTokenRequest, with userinfo as the path.
     */
    @Override
    protected String getBaseUrl() {
        return "https://api.weixin.qq.com/sns/";
    }

    @Override
    protected boolean isNativeAnalysis() {
        return true;
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("access_token", access_token);
        contentValues.put("openid", openid);
        // lang asks WeChat for Simplified Chinese in the returned profile text fields.
        contentValues.put("lang", "zh_CN");
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        // The info is parsed even when no listener is set, and is then discarded.
        WxUserInfo info=GsonUtils.analysisJson(element, WxUserInfo.class);
        if (listener != null) {
            listener.requestWxUser(info);
        }
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
