/*
 * Deletes one lead model entry by sending its lid type and id as string parameters; on response it
 * only signals the listener, without reading the body.
 */
package com.renterio.memory.api.https.mine;

import android.content.ContentValues;

import com.renterio.memory.api.callback.mine.OnDeleteFeastListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

public class DeleteFeastRequest extends AsyncHttpResponse<OnDeleteFeastListener> {

    private int type;
    private int id;

    @Override
    protected String getRequestUrl() {
        return "lead/newDelModel";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cValues) {
        super.setRequestBodyValue(cValues);
        // Both parameters are always sent. Unlike the add-or-update request there is no -1 marker,
        // so an unset type or id goes out as "0".
        cValues.put("lid",String.valueOf(type));
        cValues.put("id",String.valueOf(id));
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) {
        if (listener!=null)listener.requestDeleteFeast();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }
}
