/*
 * Thin wrapper over android.util.Log with a fixed tag: a String owner is used as the tag itself,
 * and any other object gives its class's simple name.
 */
package com.frame.library.rxnet.utils;

import android.util.Log;

/**
 * Log lines tagged with the owner's class name.
 */
public class Logger {
    private final String tag;

    public Logger(Object owner) {
        this.tag = owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
    }

    public void i(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void test_i(String key, String value) {
        // Key and value are joined with no separator.
        Log.i(tag, key + value);
    }

    public void test_w(String key, String value) {
        Log.w(tag, key + value);
    }

    public void w(Throwable e) {
        Log.w(tag, e);
    }

    public void w(String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
