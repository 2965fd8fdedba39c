/*
 * Gson-based helpers that turn JSON strings or trees into objects or lists and signal failure with
 * null, an empty list or an empty string instead of throwing. String inputs are checked with
 * isJson before the real parse. Array results may skip elements, depending on the overload. Syntax
 * errors are logged as warnings through the shared logger, except in the JsonElement array
 * overload, which drops them silently.
 */
package com.renterio.memory.api.utils;

import android.text.TextUtils;

import com.frame.library.rxnet.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static Logger logger = new Logger(GsonUtils.class.getSimpleName());

    public GsonUtils() {
    }

    public static <T> T analysisJson(String strJson, Class<T> cls) {
        // Empty or unparsable text returns null before Gson is invoked.
        if (TextUtils.isEmpty(strJson)) return null;
        if (!isJson(strJson)) return null;
        try {
            Gson gson = new Gson();
            return gson.fromJson(strJson, cls);
        } catch (JsonSyntaxException e) {
            logger.w(e);
            return null;
        }
    }

    public static <T> T analysisJson(JsonElement element, Class<T> cls) {
        // A JSON null element yields null, and any other element goes straight to Gson.
        if (element instanceof JsonNull) return null;
        try {
            Gson gson = new Gson();
            return gson.fromJson(element, cls);
        } catch (JsonSyntaxException e) {
            logger.w(e);
            return null;
        }
    }

    public static <T> List<T> analysisArrays(JsonElement element, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            // A non-array element gives an empty list. An array delegates to the JsonArray
            // overload, which drops elements that fail to convert.
            if (element.isJsonArray())
                list.addAll(analysisArrays(element.getAsJsonArray(), cls));
        } catch (JsonSyntaxException e) {
        }
        return list;
    }

    public static <T> List<T> analysisArrays(String strJson, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(strJson)) return list;
        if (!isJson(strJson)) return list;
        try {
            Gson gson = new Gson();
            JsonElement elements = new JsonParser().parse(strJson);
            // A valid non-array, such as an object, yields an empty list. Each element is
            // re-serialized and parsed on its own. Unlike the JsonArray overload, a JSON null
            // element is added as null. A syntax error in one element stops the loop but keeps the
            // elements converted before it.
            JsonArray array = elements.isJsonArray() ? elements.getAsJsonArray() : null;
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++)
                    list.add(gson.fromJson(array.get(i).toString(), cls));
            }
        } catch (JsonSyntaxException e) {
            logger.w(e);
        }
        return list;
    }

    public static JsonArray formatJsonArray(String strJson) {
        if (TextUtils.isEmpty(strJson)) return new JsonArray();
        if (!isJson(strJson)) return new JsonArray();
        try {
            JsonElement element = new JsonParser().parse(strJson);
            return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (JsonSyntaxException e) {
            logger.w(e);
            return new JsonArray();
        }
    }

    public static <T> List<T> analysisArrays(JsonArray array, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // A null, JSON-null or empty array returns an empty list immediately.
        if (array == null || array.isJsonNull() || array.size() == 0) return list;
        try {
            for (int i = 0; i < array.size(); i++) {
                // Failed or JSON-null elements come back as null and are skipped, so the result
                // can be shorter than the array. For example, [{...}, null, {...}] gives two
                // items.
                T object = analysisJson(array.get(i), cls);
                if (object != null) {
                    list.add(object);
                }
            }
        } catch (Exception e) {
            logger.w(e);
        }
        return list;
    }

    /**
     * Serializes using the declared class cls rather than the runtime type of entity, and returns
     * an empty string on a caught syntax error.
     */
    public static <T> String toJson(T entity, Class<T> cls) {
        try {
            return new Gson().toJson(entity, cls);
        } catch (JsonSyntaxException e) {
            logger.w(e);
            return "";
        }
    }


    /**
     * Valid means the text parses as a single JSON value with nothing left over, so not only
     * objects and arrays pass. JsonSyntaxException is a subclass of JsonParseException, so syntax
     * failures also land in the catch.
     */
    public static boolean isJson(String data) {
        try {
            new JsonParser().parse(data);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }
}
