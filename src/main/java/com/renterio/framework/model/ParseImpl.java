package com.renterio.framework.model;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.renterio.framework.data.BaseResult;

import java.lang.reflect.Type;

/**
 * What HttpUtil needs from the app for each request code: the URL, the parsing of the response
 * text, and a locally cached result to deliver before the network answers (null when none).
 */
public abstract class ParseImpl {
    private static final Gson GSON = new Gson();

    public abstract BaseResult<?> ParseObject(int httpEvent, String result);

    public abstract BaseResult<?> isHaveLocalCache(int httpEvent, ArrayMap<String, String> params);

    public abstract String getHttpUrl(int httpEvent);

    /**
     * Parses JSON text into the given type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getResult(String str, Type type) {
        return (T) GSON.fromJson(str, type);
    }
}
