/*
 * Static helpers that read app and device information for the rest of the app. The distribution
 * channel is read once through Walle, kept in a static field, and mapped to a fixed channel id.
 * Package version, build fields, process and service checks, and a device id come from Android
 * system services. Methods that take a Context return an empty string or zero when it is null,
 * except isMainProcess and isServiceRunning, which need a non-null Context.
 */
package com.renterio.memory.api.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renterio.memory.ui.MemoryApplication;
import com.meituan.android.walle.WalleChannelReader;

import java.util.List;
import java.util.UUID;

public class AppUtils {

    /**
     * Cached channel name. It stays empty until getChannel first runs, then holds the Walle value
     * or the fallback.
     */
    private static String channelValue;

    /**
     * 应用渠道
     *
     * @return channel
     */
    public static String getChannel() {
        // The lookup runs only while the cache is empty. An empty Walle result is replaced by the
        // non-empty "shiji", so later calls return the cached value without reading again.
        if (TextUtils.isEmpty(channelValue)) {
            channelValue = WalleChannelReader.getChannel(MemoryApplication.getContext());
            if (TextUtils.isEmpty(channelValue)) {
                channelValue = "shiji";
            }
        }
        return channelValue;
    }

    /**
     * 应用渠道ID
     */
    public static String getChannelId() {
        // Maps the channel name to a fixed id. For example, "xiaomi" yields "channel007". Any name
        // not listed falls through to "channel001", the same id as the fallback channel.
        switch (getChannel()) {
            case "shiji":
                return "channel001";
            case "360":
                return "channel002";
            case "tencent":
                return "channel003";
            case "huawei":
                return "channel004";
            case "baidu":
                return "channel005";
            case "wandoujia":
                return "channel006";
            case "xiaomi":
                return "channel007";
            case "vivo":
                return "channel008";
            case "oppo":
                return "channel009";
        }
        return "channel001";
    }

    /**
     * 获取版本名
     *
     * @return 当前应用的版本名
     */
    public static String getVersionName(Context context) {
        // Returns an empty string both for a null context and when the package manager cannot find
        // this app's own package.
        if (context == null) return "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Returns 0 both for a null context and when this app's own package cannot be found.
        if (context == null) return 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 是否运行在主进程
     */
    public static boolean isMainProcess(Context context) {
        // The main process is taken to be the one whose process name equals the package name, and
        // this checks whether the current pid belongs to it.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

        String mainProcessName = context.getPackageName();

        int myPid = Process.myPid();

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // When the running-process list is null, it falls back to the running services. There it
        // matches the current pid against a service whose component package name equals the
        // package name, rather than against a process name.
        if (processInfos == null) {
            List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);
            if (runningServices == null) return false;
            for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
                if (serviceInfo.pid == myPid && mainProcessName.equals(serviceInfo.service.getPackageName()))
                    return true;
            }
        } else {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        // Returns false when no entry has this pid together with the expected name.
        return false;
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context mContext, Class cls) {
        // Matching tests whether each running service's full class name contains the simple class
        // name. For example, "PushService" matches both "a.b.PushService" and "a.b.MyPushService".
        String serviceName = cls.getSimpleName();
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only up to 30 running services reported by the system are inspected.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
        int size = runningService.size();
        if (size <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().contains(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }


    /**
     * 手机的系统版本号
     *
     * @return 手机的系统版本号
     */
    public static String getServerVersion() {
        // OS release string such as "10". getOsVersion gives the numeric API level instead.
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 手机的系统版本号
     *
     * @return 手机的系统版本号
     */
    public static int getOsVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 手机 Model
     *
     * @return 手机 Model
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 手机 Brand
     *
     * @return 手机 Brand
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }


    /**
     * 获取本机唯一的ID，由 ANDROID_ID、IMEI、SIM 序列号拼接生成
     *
     * @return 本机唯一的ID
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueId(Context context) {
        if (context == null) return "";
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Either value can be null, for example without a SIM, and the UUID step then substitutes
        // 0 for it.
        @SuppressLint("MissingPermission") final String tmDevice = tm.getDeviceId(), tmSerial = tm.getSimSerialNumber();
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The UUID's high half is built from the ANDROID_ID hash. The low half combines the
        // device-id hash shifted left 32 bits with the SIM serial hash. The same three inputs
        // always produce the same string.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) (tmDevice == null ? 0 : tmDevice.hashCode()) << 32) | (tmSerial == null ? 0 : tmSerial.hashCode()));
        return deviceUuid.toString();
    }

    /**
     * 手机的IMEI号
     *
     * @return 手机的IMEI号
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        if (context == null) return "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returned unchanged, so callers receive null when the telephony service reports no device
        // id.
        @SuppressLint("MissingPermission") String imei = tm.getDeviceId();
        return imei;
    }

}
