/*
 * Fetches the list of lead model entries for one lid type and delivers them as a FeastInfo list;
 * the type defaults to FEAST_BIRTH.
 */
package com.renterio.memory.api.https.mine;

import android.content.ContentValues;

import com.renterio.memory.api.callback.mine.OnPromptFeastListenter;
import com.renterio.memory.api.data.mine.FeastInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

/**
 * Describe:获取提示节日
 */

public class PromptFeastRequest extends AsyncHttpResponse<OnPromptFeastListenter> {

    /**
     * These are the candidate values for type, sent as lid; with the default, lid is "2".
     */
    public final static int FEAST_BIRTH =  2;
    public final static int FEAST_JN = 3;
    public final static int FEAST_TARGET = 4; 

    private int type = FEAST_BIRTH;

    @Override
    protected String getRequestUrl() {
        return "Lead/newLeadModelInfos";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cValues) {
        super.setRequestBodyValue(cValues);
        cValues.put("lid",String.valueOf(type));
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) {
        // Unlike the details request, the element is read as an array of entries rather than a
        // single object.
        if (listener!=null)listener.requestPromptFeast(GsonUtils.analysisArrays(jsonElement, FeastInfo.class));
    }

    /**
     * Any int is accepted and sent as is; it is not checked against the constants above.
     */
    public void setType(int type) {
        this.type = type;
    }
}
