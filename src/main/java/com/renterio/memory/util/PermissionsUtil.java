/*
 * Wraps Android runtime-permission checks and requests around one stored Activity and reports each
 * outcome through the nested permissonsCallback interface. Callers get the shared instance from
 * getInstange and start with checkPermissons; on API 23 and above this goes to handleMulti.
 * handleMulti either reports that everything is granted, or sends each name to handleSingle.
 * handleSingle reports a prior grant, hands a previously denied permission back to the callback,
 * or asks the system through requset. The host must forward the system's answer to
 * onRequestPermissionsResult, which reports either a grant or a decline for each permission.
 * detory clears the Activity and the shared instance, so the next getInstange binds a new
 * Activity.
 */
package com.renterio.memory.util;

import com.renterio.memory.tool.ToolUtil;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renterio.memory.base.MemoryBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {
    /**
     * Shared instance; later getInstange calls return it and ignore their argument until detory
     * resets it to null.
     */
    private static PermissionsUtil instance = null;
    /**
     * Single request code used for every request; onRequestPermissionsResult acts only when the
     * result carries this value.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private Activity activity ;


    public static PermissionsUtil getInstange(Activity activity) {
        if (instance == null) {
            synchronized (PermissionsUtil.class) {
                instance = new PermissionsUtil(activity);
            }
        }
        return instance;
    }

    private PermissionsUtil(Activity activity){
        this.activity = activity ;
    }

    public void detory() {
        activity = null;
        instance = null ;
    }

    /**
     * Returns true only on API 23 and above when the permission is not yet granted; below API 23
     * it always returns false.
     */
    public boolean isShowDialog(@NonNull String permissionName) {
        boolean isShow = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, permissionName) != PackageManager.PERMISSION_GRANTED) {
                isShow = true;
            } else {
                isShow = false;
            }

        }

        return isShow;

    }

    /**
     * 检查执行请求的客户端是否拥有指定的权限
     *
     * @param fragment
     * @param permissonesName
     * @param callback
     */
    public void checkPermissons(MemoryBaseFragment fragment, String[] permissonesName, permissonsCallback callback) {
        // Below API 23, permissions are granted at install time, so the callback is told no
        // runtime request is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API版本号大于22
            handleMulti(permissonesName, callback , fragment);
        }else {
            if (callback != null) {
                callback.onNoPermissionNeeded();
            }
        }

    }


    /**
     * 单个权限申请
     *
     * @param permissonName
     * @param baseFragment
     * @param callback
     */
    public void handleSingle(@NonNull String permissonName, MemoryBaseFragment baseFragment ,permissonsCallback callback) {
        // 判断权限是否开启
        if (isPermissionDeclined(permissonName)) {
            // 之前被拒绝过则交给回调处理，否则直接请求权限
            if (isExplanationNeeded(permissonName)) {
                // A rationale flag of true means the user denied the permission before without
                // blocking further prompts, so the callback decides whether to explain and ask
                // again.
                if (callback != null) {
                    callback.onPermissionDeclined(permissonName, true);
                }
            } else {
                // Reached on a first request or when the user has blocked further prompts; in the
                // blocked case the system answers with a denial and shows no dialog.
                requset(permissonName , baseFragment);
            }

        } else {
            if (callback != null) {
                callback.onPermissionPreGranted(permissonName);
            }

        }
    }

    /**
     * Both branches request through the stored Activity, so the answer arrives in the Activity's
     * result callback rather than the fragment's.
     */
    public void requset(@NonNull String permissonName , MemoryBaseFragment baseFragment){
        if (baseFragment == null){
            ActivityCompat.requestPermissions(activity, new String[]{permissonName},
                    REQUEST_PERMISSIONS);
        }else {
            ActivityCompat.requestPermissions(activity, new String[]{permissonName},
                    REQUEST_PERMISSIONS);
        }
    }


    /**
     * 对多个权限进行申请
     *
     * @param permissionsName
     * @param callback
     */
    public void handleMulti(@NonNull String[] permissionsName,
                            permissonsCallback callback , MemoryBaseFragment fragment) {
        // Keeps only the names not yet granted, in input order; for example, ["CAMERA",
        // "RECORD_AUDIO"] with camera already granted gives ["RECORD_AUDIO"].
        String[] permissons = declinedPermissions(activity, permissionsName);
        if (permissons.length == 0) {
            if (callback != null) {
                // The callback receives the full requested array, not the filtered one, which is
                // empty here.
                callback.onPermissionGranted(permissionsName);
            }
        } else {
            // Walks the full input rather than the declined subset, so each already-granted name
            // gets onPermissionPreGranted and each missing one triggers its own request under the
            // same code.
            for (String permissionName1 : permissionsName
                    ) {
                if (permissionName1 != null) {
                    handleSingle(permissionName1 , fragment , callback);
                }
            }
        }
    }


    /**
     * On API 23 and above, true while the permission is not granted; below that, true until
     * ToolUtil reports a true shared-preference flag stored under the permission name.
     */
    public boolean isFirstGetPermission(String premission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, premission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } else {
            if (!ToolUtil.getSahrePreferenceBoolean(activity, premission)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 检查是否需要询问权限
     *
     * @param permissonsName
     * @return
     */
    public boolean isPermissionDeclined(@NonNull String permissonsName) {
        // Unlike isShowDialog, this has no SDK check and relies on ContextCompat to report the
        // install-time grant on older systems.
        return ContextCompat.checkSelfPermission(activity, permissonsName) != PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 非第一次请求权限
     *
     * @param permissionName
     * @return
     */
    public boolean isExplanationNeeded(@NonNull String permissionName) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName);
    }


    /**
     * 处理权限申请的结果
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passing no callback means a matching result is processed but nothing is reported.
        onRequestPermissionsResult(requestCode, permissions, grantResults, null);
    }


    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults, permissonsCallback callback) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Grant requires a non-empty result array in which every entry is granted; an
                // empty array, as delivered for an interrupted request, counts as a decline.
                if (verifyPermissions(grantResults)) {
                    // 接受权限的之后的回调
                    if (callback != null) {
                        callback.onPermissionGranted(permissions);
                    }
                } else {
                    // Re-reads the live grant state instead of grantResults, then reports each
                    // missing name with its rationale flag, so the callback can tell "ask again"
                    // apart from "first denial or blocked".
                    String[] declinedPermission = declinedPermissions(activity, permissions);
                    for (String item : declinedPermission) {
                        if (item != null) {
                            if (callback != null) {
                                callback.onPermissionDeclined(item, isExplanationNeeded(item));
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Static so it can be used without the singleton; it returns an empty array when everything is
     * granted.
     */
    public static String[] declinedPermissions(@NonNull Context context, @NonNull String[] permissions) {
        List<String> permssionsNeeded = new ArrayList<>();
        for (String permission : permissions
                ) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permssionsNeeded.add(permission);
            }
        }
        return permssionsNeeded.toArray(new String[permssionsNeeded.size()]);
    }


    private boolean verifyPermissions(int[] grantResults) {
        // An empty results array returns false without looping.
        if (grantResults.length >= 1) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * onPermissionGranted covers the whole set, onPermissionDeclined and onPermissionPreGranted
     * fire once per name, and onNoPermissionNeeded fires only below API 23.
     */
    public  interface permissonsCallback {
        void onPermissionGranted(@NonNull String[] permissions);

        void onPermissionDeclined(@NonNull String permissiones, boolean isExplanationNeeded);

        void onPermissionPreGranted(@NonNull String permissiones);

        void onNoPermissionNeeded();
    }
}
