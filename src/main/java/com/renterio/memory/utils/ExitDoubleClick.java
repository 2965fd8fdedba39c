package com.renterio.memory.utils;

import android.app.Activity;
import android.content.Context;

import com.frame.library.utils.ToastUtils;

/**
 * Leaving a screen by pressing Back twice: the first press shows the message, a second press within
 * the given time finishes the activity.
 */
public class ExitDoubleClick {
    private static ExitDoubleClick exitDoubleClick;
    private Context context;
    private long lastClickTime;

    private ExitDoubleClick(Context context) {
        this.context = context;
    }

    public static ExitDoubleClick getInstance(Context context) {
        if (exitDoubleClick == null || exitDoubleClick.context != context) {
            exitDoubleClick = new ExitDoubleClick(context);
        }
        return exitDoubleClick;
    }

    public void doDoubleClick(long delayTime, String msg) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < delayTime) {
            lastClickTime = 0;
            ((Activity) context).finish();
        } else {
            lastClickTime = now;
            ToastUtils.show(context, msg);
        }
    }
}
