/*
 * Updates one user profile field chosen by type, then stores the returned user through UserUtils
 * and passes it to the listener. type decides both the endpoint in getRequestUrl and the body in
 * setRequestBodyValue, so setType and setValue must be called before the request builds them.
 */
package com.renterio.memory.api.https.mine;

import android.content.ContentValues;

import com.renterio.memory.api.callback.mine.OnUpdateUserListener;
import com.renterio.memory.api.data.login.UserInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.renterio.memory.api.utils.UserUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

public class UpdateUserRequest extends AsyncHttpResponse<OnUpdateUserListener> {

    public final static int UPDATE_USER_NICK = 1;
    public final static int UPDATE_USER_GENDER = 2;
    public final static int UPDATE_USER_SIGNTURE = 3;
    public final static int UPDATE_USER_CITY = 4;

    private int type = UPDATE_USER_NICK;
    /**
     * The value is held as an Object and turned into text with String.valueOf, so a null value is
     * sent as the string "null".
     */
    private Object value;

    @Override
    protected String getRequestUrl() {
        String url = "";
        switch (type) {
            case UPDATE_USER_NICK:
            case UPDATE_USER_GENDER:
            case UPDATE_USER_SIGNTURE:
                url = "user/newEditUserInfo";
                break;
            case UPDATE_USER_CITY:
                url = "user/newEditLocation";
                break;
            // Unknown types fall back to the profile endpoint, but setRequestBodyValue adds no
            // parameters for them.
            default:
                url = "user/newEditUserInfo";
                break;
        }
        return url;
    }

    @Override
    protected void setRequestBodyValue(ContentValues cValues) {
        super.setRequestBodyValue(cValues);
        switch (type) {
            // The first three types share one shape: a key naming the field plus its value. For
            // example, UPDATE_USER_GENDER with value 1 sends key=sex and value="1".
            case UPDATE_USER_NICK:
                cValues.put("key","nickname");
                cValues.put("value",String.valueOf(value));
                break;
            case UPDATE_USER_GENDER:
                cValues.put("key","sex");
                cValues.put("value",String.valueOf(value));
                break;
            case UPDATE_USER_SIGNTURE:
                cValues.put("key","brief");
                cValues.put("value",String.valueOf(value));
                break;
            // The city update uses its own endpoint and a single city parameter instead of the key
            // and value pair.
            case UPDATE_USER_CITY:
                cValues.put("city",String.valueOf(value));
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) {
        UserInfo user = GsonUtils.analysisJson(jsonElement,UserInfo.class);
        // The cached user is replaced before the listener runs, and also when no listener is
        // attached.
        UserUtils.getInstances().setUser(user);
        if (listener!=null)listener.requestUpdateUser(user);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
