/*
 * Runtime-permission helper kept as a singleton bound to one Activity. On API 23+, checkPermissons
 * runs handleMulti, which either reports everything granted or requests the missing permissions
 * that need no rationale in one batch and passes the rest to handleSingle. Older versions get
 * onNoPermissionNeeded. The activity must forward its onRequestPermissionsResult here, with a
 * callback, for the outcome to be reported. detory clears both the activity and the instance, so
 * the next getInstange binds a new activity.
 */
package com.renterio.memory.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renterio.memory.base.AbstractMemoryBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：权限请求工具类
 */

public class PermissionsUtil {
    /**
     * Every check and request uses this activity. After detory it is null, so callers need a fresh
     * getInstange.
     */
    private Activity activity;
    /**
     * Request code for every request made here; onRequestPermissionsResult ignores results with
     * any other code.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    // 权限请求
    private static PermissionsUtil instange = null;

    /**
     * The activity argument is used only when no instance exists. Later calls with a different
     * activity still get the first one until detory.
     */
    public static PermissionsUtil getInstange(Activity activity) {
        if (instange == null) {
            synchronized (PermissionsUtil.class) {
                instange = new PermissionsUtil(activity);
            }
        }
        return instange;
    }

    private PermissionsUtil(Activity activity) {
        this.activity = activity;
    }

    public void detory() {
        activity = null;
        instange = null;
    }

    /**
     * True when the permission is not yet granted on API 23+; below that it is always false.
     */
    public boolean isShowDialog(@NonNull String requestPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 判断当前设备是不是6.0以上的
            if (ContextCompat.checkSelfPermission(activity,requestPermission) != PackageManager.PERMISSION_GRANTED)
                return true;
            return false;
        }
        return false;
    }

    public void checkPermissons(AbstractMemoryBaseFragment fragment,String[] requestPermission, permissonsCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 判断当前设备是不是6.0以上的
            handleMulti(requestPermission, callback,fragment);
        } else {
            if (callback != null)
                callback.onNoPermissionNeeded();
        }
    }

    /**
     * Three outcomes. Already granted gives onPermissionPreGranted. Denied with a rationale due
     * gives onPermissionDeclined(permission, true) and no request. Denied otherwise is requested
     * on its own.
     */
    public void handleSingle(@NonNull String requestPermission, AbstractMemoryBaseFragment baseFragment,permissonsCallback callback) {
        if (isPermissionDeclined(requestPermission)) {
            if (isExplanationNeeded(requestPermission)) {// 是否显示权限的提示
                if (callback != null)
                    callback.onPermissionDeclined(requestPermission, true);
            } else {
                requset(requestPermission);
            }
        } else {
            if (callback != null)
                callback.onPermissionPreGranted(requestPermission);
        }
    }

    public void requset(@NonNull String requestPermission) {
        ActivityCompat.requestPermissions(activity,new String[]{requestPermission},REQUEST_PERMISSIONS);
    }

    public void handleMulti(@NonNull String[] requestPermissions, permissonsCallback callback,AbstractMemoryBaseFragment fragment) {
        String[] declinedPermissions = declinedPermissions(activity,requestPermissions);
        // Only when all are granted is onPermissionGranted called; otherwise missing ones are
        // requested together and already granted ones get onPermissionPreGranted.
        if (declinedPermissions.length == 0) {
            if (callback != null)
                callback.onPermissionGranted(requestPermissions);
        } else {
            // Each non-null permission that is denied and needs no rationale goes into the batch.
            // Every other one goes to handleSingle, which calls back at once and never requests
            // here, since the batch holds exactly the cases it would request.
            List<String> toRequest = new ArrayList<String>();
            for (String permission : requestPermissions) {
                if (permission == null)
                    continue;
                if (isPermissionDeclined(permission) && !isExplanationNeeded(permission))
                    toRequest.add(permission);
                else
                    handleSingle(permission,fragment,callback);
            }
            // One request covers the whole batch: two missing permissions with no rationale due
            // produce a single system prompt for both, under REQUEST_PERMISSIONS.
            if (!toRequest.isEmpty())
                ActivityCompat.requestPermissions(activity,toRequest.toArray(new String[toRequest.size()]),REQUEST_PERMISSIONS);
        }
    }

    /**
     * On API 23+ this is true while the permission is not granted. Below that it is the negation
     * of ToolUtil.getSahrePreferenceBoolean keyed by the permission name.
     */
    public boolean isFirstGetPermission(String requestPermission){//是否是第一次请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return ContextCompat.checkSelfPermission(activity,requestPermission) != PackageManager.PERMISSION_GRANTED;
        return !ToolUtil.getSahrePreferenceBoolean(activity,requestPermission);
    }

    public boolean isPermissionDeclined(@NonNull String requestPermission) {
        return ContextCompat.checkSelfPermission(activity,requestPermission) != PackageManager.PERMISSION_GRANTED;
    }

    public boolean isExplanationNeeded(@NonNull String requestPermission) {
        // handleSingle and handleMulti read this flag to choose between calling back and
        // requesting.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity,requestPermission);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // No callback is passed, so the result is checked but nothing is reported.
        onRequestPermissionsResult(requestCode, permissions, grantResults,null);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults,permissonsCallback callback) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // When there is at least one result and every result is granted, all requested
            // permissions are reported as granted in one call.
            if (verifyPermissions(grantResults)) {
                if (callback != null)
                    callback.onPermissionGranted(permissions);
            } else {
                // Otherwise grant state is read again from the system rather than from
                // grantResults. Each permission still denied is reported with its current
                // rationale flag.
                String[] declinedPermissions = declinedPermissions(activity,permissions);
                if (declinedPermissions.length != 0) {
                    for (String permission : declinedPermissions) {
                        if (permission != null) {
                            if (callback != null)
                                callback.onPermissionDeclined(permission, isExplanationNeeded(permission));
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the input order; an empty input gives an empty array.
     */
    public static String[] declinedPermissions(@NonNull Context context,@NonNull String[] requestPermissions) {
        List<String> permissionsNeeded = new ArrayList<String>();
        for (String permission : requestPermissions) {
            if (ContextCompat.checkSelfPermission(context,permission) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(permission);
        }
        final String[] permissionsDeclined = permissionsNeeded.toArray(new String[permissionsNeeded.size()]);
        return permissionsDeclined;
    }

    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as not granted.
        if (grantResults.length >= 1) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Which methods fire depends on the path taken. One handleMulti pass can mix
     * onPermissionPreGranted and onPermissionDeclined calls, and the outcome of any request it
     * makes arrives later through onRequestPermissionsResult.
     */
    public interface permissonsCallback {
        void onPermissionGranted(@NonNull String[] permissions);

        void onPermissionDeclined(@NonNull String permission, boolean shouldExplain);

        void onPermissionPreGranted(@NonNull String permission);

        void onNoPermissionNeeded();
    }
}
