package com.calrinia.common.library.util;

import android.util.Log;

/**
 * Error-level logging for the libraries and the app. A null message is logged as "null".
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
