/*
 * Registers a new account with phone, verification code and name, then treats the result as a
 * verification-code login: it saves the login type, phone and code through LoadStore, installs the
 * parsed UserInfo in UserUtils and stores the raw user JSON before notifying the listener.
 */
package com.renterio.memory.api.https.login;

import android.content.ContentValues;

import com.renterio.memory.api.callback.login.OnRegisterListener;
import com.renterio.memory.api.data.login.UserInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 请求注册接口
 */
public class RegisterRequest extends AsyncHttpResponse<OnRegisterListener>{
    private String phone;
    private String psw;
    private String mpsw;
    private String code;
    private String name;

    @Override
    protected String getRequestUrl() {
        return "login/new_register";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("phone",phone);
        contentValues.put("code",code);
        contentValues.put("name",name);
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        // Recording LOGIN_VERIFY_TYPE with the phone as account and the code as token matches the
        // fields LoginRequest sends for its code login.
        LoadStore.getInstances().setLoginType(LoginRequest.LOGIN_VERIFY_TYPE);
        LoadStore.getInstances().setAccount(phone);
        LoadStore.getInstances().setAccountToken(code);
        UserInfo info = GsonUtils.analysisJson(element, UserInfo.class);
        UserUtils.getInstances().setUser(info);
        LoadStore.getInstances().setUserValue(element.toString());
        if (listener != null) {
            // The listener gets no arguments; the new user is reachable here only through
            // UserUtils and LoadStore.
            listener.requestRegister();
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
