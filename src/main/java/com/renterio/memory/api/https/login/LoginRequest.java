/*
 * Logs a user in by one of four methods chosen with setType, builds a body whose fields depend on
 * that method, and on success saves the credentials and user JSON via LoadStore and the parsed
 * UserInfo via UserUtils before passing the user to the listener. Verification-code login is the
 * default. Every setter must be called before the body is built, because setRequestBodyValue reads
 * the fields at that moment.
 */
package com.renterio.memory.api.https.login;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renterio.memory.api.callback.login.OnLoginListener;
import com.renterio.memory.api.data.login.UserInfo;
import com.renterio.memory.api.enums.SexEnum;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.utils.MD5;
import com.google.gson.JsonElement;

/**
 * 请求登陆接口
 */
public class LoginRequest extends AsyncHttpResponse<OnLoginListener>{
    /**
     * 登录方式，1-账号密码登录 2-动态码登录 3-微信登录 4-token登录
     */
    public static final int LOGIN_ACCOUNT_TYPE=1;
    public static final int LOGIN_VERIFY_TYPE=2;
    public static final int LOGIN_WX_TYPE=3;
    public static final int LOGIN_TOKEN_TYPE=4;
    private int type=LOGIN_VERIFY_TYPE;
    private String account;//客户账号（当type为3时为微信唯一标识openid）
    private String accountToken;//客户密码或验证码
    private String name;//用户名
    private String url;//头像地址
    private SexEnum sex;

    @Override
    protected String getRequestUrl() {
        return "login/common_login";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("type",String.valueOf(type));
        // Account login sends phone and an MD5 of accountToken; code login sends phone and the
        // code as typed; WeChat login sends the openid as oauthid; token login sends phone and the
        // token read from LoadStore at build time. An unknown type sends only type.
        switch (type){
            case LOGIN_ACCOUNT_TYPE:
                contentValues.put("phone",account);
                contentValues.put("psw", MD5.str2MD5(accountToken));
                break;
            case LOGIN_VERIFY_TYPE:
                contentValues.put("phone",account);
                contentValues.put("code",accountToken);
                break;
            case LOGIN_WX_TYPE:
                contentValues.put("oauthid",account);
                // name and url are optional and omitted when null or empty, but sex is always
                // dereferenced, so setSex must be called before a WeChat login.
                if (!TextUtils.isEmpty(name)){
                    contentValues.put("name", name);
                }
                if (!TextUtils.isEmpty(url)){
                    contentValues.put("url", url);
                }
                contentValues.put("sex",sex.getValue());
                break;
            case LOGIN_TOKEN_TYPE:
                contentValues.put("phone",account);
                contentValues.put("Token", LoadStore.getInstances().getTokenValue());
                break;
        }
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        // accountToken is stored as the caller supplied it, not the MD5 hash that was sent, with
        // type and account saved alongside; these writes happen before the listener runs, even
        // when no listener is attached.
        LoadStore.getInstances().setLoginType(type);
        LoadStore.getInstances().setAccount(account);
        LoadStore.getInstances().setAccountToken(accountToken);
        LoadStore.getInstances().setUserValue(element.toString());
        UserInfo info = GsonUtils.analysisJson(element, UserInfo.class);
        UserUtils.getInstances().setUser(info);
        if (listener != null) {
            // The listener receives the same UserInfo instance that was just installed in
            // UserUtils.
            listener.requestLogin(info);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSex(SexEnum sex) {
        this.sex = sex;
    }
}
