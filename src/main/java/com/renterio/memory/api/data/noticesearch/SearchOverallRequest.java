/*
 * Builds the overall search request: the base class supplies the shared body values, this class
 * adds the keyword and names the endpoint path, and parseResponse turns the returned JSON into a
 * SearchOvnerallInfo for the listener.
 */
package com.renterio.memory.api.data.noticesearch;

import android.content.ContentValues;

import com.renterio.memory.api.callback.noticesearch.OnSearchOverallListener;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

public class SearchOverallRequest extends AsyncHttpResponse<OnSearchOverallListener> {

    private String keyword;

    @Override
    protected String getRequestUrl() {
        return "event/newGetSearchListAll";
    }

    @Override
    protected void setRequestBodyValue(ContentValues mBundle) {
        // The base values go in first, then keyword; a null keyword is still put under that key.
        super.setRequestBodyValue(mBundle);
        mBundle.put("keyword", keyword);
    }

    @Override
    protected void parseResponse(JsonElement response, BaseResponse msg) {
        if (listener != null)
            listener.requestSearchOverall(GsonUtils.analysisJson(response, SearchOvnerallInfo.class));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
