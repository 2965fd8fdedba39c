/*
 * Requests the city list filtered by a keyword and delivers the entries found under the response's
 * inland array as CityInfo objects.
 */
package com.renterio.memory.api.https.mine;

import android.content.ContentValues;

import com.renterio.memory.api.callback.mine.OnCityListListener;
import com.renterio.memory.api.data.mine.CityInfo;
import com.renterio.memory.api.https.AsyncHttpResponse;
import com.renterio.memory.api.utils.GsonUtils;
import com.frame.library.api.https.BaseResponse;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:城市列表
 */

public class CityListRequest extends AsyncHttpResponse<OnCityListListener> {

    /**
     * Starts empty rather than null, so the keyword parameter is present even when setKeyword was
     * never called.
     */
    private String keyword = "";

    @Override
    protected String getRequestUrl() {
        return "common/newGetCitys";
    }

    @Override
    protected void setRequestBodyValue(ContentValues cValues) {
        super.setRequestBodyValue(cValues);
        cValues.put("keyword",keyword);
    }

    @Override
    protected void parseResponse(JsonElement jsonElement, BaseResponse response) {
        // The list starts empty and is filled only from inland, so other arrays in the object are
        // ignored. If inland is absent, the listener receives an empty list rather than null;
        // getAsJsonObject throws if the element is not a JSON object.
        List<CityInfo> list = new ArrayList<>();
        if(jsonElement.getAsJsonObject().has("inland"))
            list.addAll(GsonUtils.analysisArrays((JsonElement)jsonElement.getAsJsonObject().getAsJsonArray("inland"), CityInfo.class));
        if (listener!=null)listener.requestCityList(list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
