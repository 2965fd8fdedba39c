/*
 * Loads a user profile from user/newGetUserInfo with only the base parameters, maps it to
 * UserInfo, stores it through UserUtils and passes it to the listener.
 */
package com.renterio.memory.api.https.mine;

import android.content.ContentValues;

import com.renterio.memory.api.callback.mine.OnUserDetailsListener;
import com.renterio.memory.api.data.login.UserInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.renterio.memory.api.utils.UserUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

public class UserDetailsRequest extends AsyncHttpResponse<OnUserDetailsListener> {


    @Override
    protected String getRequestUrl() {
        return "user/newGetUserInfo";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cValues) {
        super.setRequestBodyValue(cValues);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) throws Exception {
        UserInfo user = GsonUtils.analysisJson(jsonElement,UserInfo.class);
        UserUtils.getInstances().setUser(user);
        if (listener!=null)listener.requestUserDetails(user);
    }

}
