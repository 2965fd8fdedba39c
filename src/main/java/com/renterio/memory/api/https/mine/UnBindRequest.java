/*
 * Sends a numeric type to user/newUnbind and, on response, only signals the listener without
 * reading the body.
 */
package com.renterio.memory.api.https.mine;

import android.content.ContentValues;

import com.renterio.memory.api.callback.mine.OnUnBindListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

public class UnBindRequest extends AsyncHttpResponse<OnUnBindListener> {

    /**
     * These values are meant for setType, and the chosen one is sent as its decimal string; for
     * example, UNBIND_WX goes out as "10".
     */
    public final static int UNBIND_PHONE = 1;
    public final static int UNBIND_WX = 10;
    public final static int UNBIND_QQ = 20;
    public final static int UNBIND_WB = 30;

    /**
     * It has no default among the constants and is 0 until setType is called.
     */
    private int type;

    @Override
    protected String getRequestUrl() {
        return "user/newUnbind";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cValues) {
        super.setRequestBodyValue(cValues);
        cValues.put("type",String.valueOf(type));
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) {
        if (listener!=null)listener.requestUnBind();
    }

    public void setType(int type) {
        this.type = type;
    }
}
