package com.renterio.memory.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

/**
 * WeChat sign-in and sharing. The WeChat SDK is not part of this build, so WeChat counts as not
 * installed: callers that ask first take their own "not installed" path, and a request that still
 * arrives here is not sent, as with WeChat missing.
 */
public class WXUtils {
    private static final String TAG = "WXUtils";
    private static WXUtils instances;

    public static synchronized WXUtils getInstances() {
        if (instances == null) {
            instances = new WXUtils();
        }
        return instances;
    }

    public static boolean isWXInstall(Context context) {
        return false;
    }

    /** WeChat sign-in; its code would come back as event 10001. */
    public void authLoginWx() {
        notSent("sign-in");
    }

    public void shareWXUrlFriend(String url, String title, String description) {
        notSent("link to a friend: " + url);
    }

    public void shareWXUrlCircle(String url, String title, String description) {
        notSent("link to moments: " + url);
    }

    /** scene 0: a friend, 1: moments. */
    public void shareWxImg(Bitmap bitmap, int scene) {
        notSent("picture to " + (scene == 1 ? "moments" : "a friend"));
    }

    private static void notSent(String what) {
        Log.w(TAG, "WeChat not installed, not sent: " + what);
    }
}
