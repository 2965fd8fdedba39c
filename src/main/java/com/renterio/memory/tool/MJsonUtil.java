/*
 * Turns a JSON string into an AdData with Gson, returning null for a null string.
 */
package com.renterio.memory.tool;

import com.renterio.memory.data.AdData;
import com.google.gson.Gson;

import org.json.JSONException;

public class MJsonUtil {
    public static AdData getADData(String jsonData) throws JSONException {
        AdData data = null;
        if (jsonData != null) {
            Gson mGson = new Gson();
            // Malformed JSON surfaces as Gson's own runtime exceptions, not as the declared
            // JSONException.
            data = mGson.fromJson(jsonData, AdData.class);
        }
        return data;
    }


}
