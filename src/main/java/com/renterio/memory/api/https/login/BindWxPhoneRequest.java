/*
 * Binds a phone number or a WeChat account to the current user. type chooses which extra field
 * accompanies authid, and on success the returned user JSON is persisted through LoadStore, parsed
 * into UserInfo and installed via UserUtils before the listener is called. Phone binding is the
 * default.
 */
package com.renterio.memory.api.https.login;

import android.content.ContentValues;

import com.renterio.memory.api.callback.login.OnBindWxPhoneListener;
import com.renterio.memory.api.data.login.UserInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * 微信和手机号码绑定
 */
public class BindWxPhoneRequest extends AsyncHttpResponse<OnBindWxPhoneListener>{
    /**
     * The numbers 1 and 10 are sent verbatim as the type field.
     */
    public static final int BIND_PHONE_TYPE=1;
    public static final int BIND_WX_TYPE=10;
    private int type=BIND_PHONE_TYPE;
    private String authid;
    private String authName;
    private String code;

    @Override
    protected String getRequestUrl() {
        return "user/newBind";
    }

    @Override
    protected void setRequestBodyValue(ContentValues contentValues) {
        super.setRequestBodyValue(contentValues);
        contentValues.put("type",String.valueOf(type));
        contentValues.put("authid",authid);
        // For WeChat binding authName goes out as authname; for phone binding the verification
        // code goes out as code; any other type sends only type and authid.
        switch (type){
            case BIND_WX_TYPE:
                contentValues.put("authname", authName);
                break;
            case BIND_PHONE_TYPE:
                contentValues.put("code",code);
                break;
        }
    }

    @Override
    protected void parseResponse(JsonElement element, BaseResponse response) {
        // The raw JSON is stored and the user object replaced even when no listener is attached,
        // so the saved session reflects the binding regardless of the caller.
        LoadStore.getInstances().setUserValue(element.toString());
        UserInfo info=GsonUtils.analysisJson(element, UserInfo.class);
        UserUtils.getInstances().setUser(info);
        if (listener != null) {
            listener.requestBindWxPhone();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAuthid() {
        return authid;
    }

    public String getCode() {
        return code;
    }
}
