package com.renterio.memory.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * 返回键连按两次退出：第一次提示，间隔内再按一次关闭页面。
 */
public class ExitDoubleClick {

    private static ExitDoubleClick exitDoubleClick;
    private Activity activity;
    private long lastClickTime;

    private ExitDoubleClick(Activity activity) {
        this.activity = activity;
    }

    public static synchronized ExitDoubleClick getInstance(Activity activity) {
        if (exitDoubleClick == null || exitDoubleClick.activity != activity) {
            exitDoubleClick = new ExitDoubleClick(activity);
        }
        return exitDoubleClick;
    }

    public void doDoubleClick(long delayMillis, String msg) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime <= delayMillis) {
            lastClickTime = 0;
            exitDoubleClick = null;
            activity.finish();
        } else {
            lastClickTime = now;
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
