/*
 * Builds the add-or-update call for a lead model entry. The setters fill the fields,
 * setRequestBodyValue adds them as string form parameters after the base ones, and parseResponse
 * ignores the body and only signals the listener. The id and extra fields use -1 to mean "leave
 * this parameter out".
 */
package com.renterio.memory.api.https.mine;

import android.content.ContentValues;

import com.renterio.memory.api.callback.mine.OnAddUpdateFeastListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

public class AddUpdateFeastRequest extends AsyncHttpResponse<OnAddUpdateFeastListener> {

    /**
     * While id stays -1 the body has no id parameter; any other value, including 0, is sent.
     */
    private int id=-1;
    private int type;
    private int extra = -1;
    private long time;
    private String content;

    @Override
    protected String getRequestUrl() {
        return "lead/newAddOrUpdateModel";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cValues) {
        super.setRequestBodyValue(cValues);

        if (id!=-1) cValues.put("id",String.valueOf(id));
        cValues.put("lid",String.valueOf(type));
        // extra is sent only after setExtra has been called, because that call replaces the -1
        // with 0 or 1.
        if (extra!=-1)cValues.put("extra",String.valueOf(extra));
        cValues.put("time",String.valueOf(time));
        cValues.put("content",content);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) {
        // The response element is never read here, so a caller gets only the signal and no data.
        if (listener!=null)listener.requestAddUpdateFeast();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    // sent as 0 when set, 1 when not set
    public void setExtra(boolean extra) {
         this.extra = extra? 0:1;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
