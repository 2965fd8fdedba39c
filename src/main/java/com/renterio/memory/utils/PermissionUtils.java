package com.renterio.memory.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 读取手机状态权限：已授权返回 true；否则向所在 Activity 申请（请求码 10001）并返回 false。
 */
public class PermissionUtils {

    public static final int REQUEST_READ_PHONE = 10001;

    public static boolean checkReadPhonePermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE);
        }
        return false;
    }
}
