/*
 * Exchanges a WeChat authorization code for an access token by calling the WeChat API directly
 * rather than the app server, then parses the reply into WxLoginTokenInfo and hands it to the
 * listener. Only the code varies per call; the other body fields are fixed.
 */
package com.renterio.memory.api.https.login;

import android.content.ContentValues;

import com.renterio.memory.api.callback.login.OnWxLoginTokenListener;
import com.renterio.memory.api.data.login.WxLoginTokenInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 请求获取微信token接口
 */
public class WxLoginTokenRequest extends AsyncHttpResponse<OnWxLoginTokenListener>{
    private String code;

    @Override
    protected String getRequestUrl() {
        return "oauth2/access_token";
    }

    /**
     * Overriding the base URL sends this request to the WeChat SNS host, combined with the
     * oauth2/access_token path.
     */
    @Override
    protected String getBaseUrl() {
        return "https://api.weixin.qq.com/sns/";
    }

    @Override
    protected boolean isNativeAnalysis() {
        // Returns true here, as does WxUserRequest; these two are the only requests in this set
        // aimed at an outside host.
        return true;
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("appid", "YOUR_WX_APP_ID");
        contentValues.put("secret", "YOUR_WX_APP_SECRET");
        contentValues.put("code", code);
        // grant_type is fixed to authorization_code, as the WeChat OAuth code exchange requires.
        contentValues.put("grant_type", "authorization_code");
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        WxLoginTokenInfo info=GsonUtils.analysisJson(element, WxLoginTokenInfo.class);
        if (listener != null) {
            listener.requestWxLoginToken(info);
        }
    }

    public void setCode(String code) {
        this.code = code;
    }
}
