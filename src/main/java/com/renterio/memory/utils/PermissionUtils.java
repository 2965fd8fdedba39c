package com.renterio.memory.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Run-time permission checks. When a permission is missing it is asked for, and the answer
 * reaches the screen's onRequestPermissionsResult under request code 10001.
 */
public class PermissionUtils {

    /**
     * True when the phone-state permission (needed before WeChat sign-in) is granted; otherwise
     * asks for it and returns false.
     */
    public static boolean checkReadPhonePermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 10001);
        }
        return false;
    }
}
