/*
 * Holds an event code with a map of named values that are read back as text or flags.
 */
package com.frame.library.api.data;

import java.util.HashMap;
import java.util.Map;

/**
 * One app event: its code and the values sent with it.
 */
public class EventOberserInfo {
    private int code;
    private final Map<String, Object> values = new HashMap<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        // An absent or null value gives null, and any other value is turned to text, so 5 gives
        // "5".
        return value == null ? null : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        // Only a stored Boolean true counts; the string "true" or a missing key gives false.
        return Boolean.TRUE.equals(values.get(key));
    }
}
