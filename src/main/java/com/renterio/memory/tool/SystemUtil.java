/*
 * Gathers device, app and network facts and offers small display, metadata and launcher-badge
 * helpers. getPhoneInfo builds a string map from TelephonyManager, the package info, Build fields,
 * a manifest meta-data entry, getNetWorkType and getOperatorName. Most helpers reach system
 * services through a Context passed in, while getPackageInfo, isNetworkAvailable and addBadge use
 * the application from ApplicationManager. Lookups that fail mostly return null, an empty or
 * placeholder string, or do nothing rather than throw.
 */
package com.renterio.memory.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.calrinia.common.networklib.NetWorkManager;
import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.manager.ApplicationManager;

public class SystemUtil {


    /**
     * Fills a map with a fixed type LOGIN and os value "2", app version fields, the device model
     * and release, the channel meta-data value, telephony identifiers, the network label and the
     * operator name, which may be null.
     */
    @SuppressLint("MissingPermission")
    public static ArrayMap<String, String> getPhoneInfo(MemoryBaseActivity activity) {
        ArrayMap<String, String> infoChildMap = new ArrayMap<>();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        infoChildMap.put("type", "LOGIN");
        PackageInfo info = getPackageInfo();
        // The placeholder survives only when getSubscriberId throws; a null return replaces it
        // with null.
        String _imsi = "未知";
        try {
            _imsi = tm.getSubscriberId();
        } catch (Exception e) {
        }

        // When package info is null, the app_ver, versioncode and package_name keys are left out
        // of the map entirely.
        if (info != null) {
            infoChildMap.put("app_ver", info.versionName);
            infoChildMap.put("app_ver", info.versionName);
            infoChildMap.put("versioncode", info.versionCode + "");
            infoChildMap.put("package_name", info.packageName);
        }
        infoChildMap.put("model", android.os.Build.MODEL);
        infoChildMap.put("os", "2");
        infoChildMap.put("sys_ver", android.os.Build.VERSION.RELEASE);
        infoChildMap.put("channel", SystemUtil.getAppMetaData(activity, "UMENG_CHANNEL"));
        infoChildMap.put("device_id", tm.getDeviceId());
        infoChildMap.put("imsi", _imsi);
        infoChildMap.put("imei", tm.getSimSerialNumber());
        infoChildMap.put("network", getNetWorkType(activity)+"");
        infoChildMap.put("remark", getOperatorName(activity));
        return infoChildMap;
    }


    /**
     * Matches the SIM operator code against the four codes below and returns the carrier label.
     * Any other code, including an empty one, gives null.
     */
    private static String getOperatorName(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        if (operator != null) {

            if (operator.equals("46000") || operator.equals("46002")) {
                //中国移动- 00 02
                return "中国移动";

            } else if (operator.equals("46001")) {
                //中国联通 - 01
                return "中国联通";

            } else if (operator.equals("46003")) {
                //中国电信 - 03
                return "中国电信";
            }
        }
        return null;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static  int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Same rounding in reverse. For example, 100px at density 3 gives 33.33 + 0.5, which
        // truncates to 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns the default display's height in pixels from Display.getHeight; getWidth below does
     * the same for width.
     */
    public static int getHigh(final Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public static int getWidth(final Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Returns "WIFI" for a connected Wi-Fi network. For mobile it returns "WAP" when a default
     * proxy host is set and the generation label otherwise. It returns the no-network label when
     * nothing is connected, and an empty string for any other connected type.
     */
    public static String getNetWorkType(final Context context) {
        String mNetWorkType = "";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = "WIFI";
            } else if (type.equalsIgnoreCase("MOBILE")) {

                // Only an empty or null default proxy host leads on to the generation lookup.
                String proxyHost = Proxy.getDefaultHost();
                if (TextUtils.isEmpty(proxyHost)) {
                    mNetWorkType = isFastMobileNetwork(context);
                } else {
                    mNetWorkType = "WAP";
                }
            }
        } else {
            mNetWorkType = "没有网络";
        }
        return mNetWorkType;
    }


    /**
     * Maps the telephony network type to "2G", "3G" or "4G". NETWORK_TYPE_UNKNOWN and every type
     * not listed return an empty string.
     */
    private static String isFastMobileNetwork(Context context) {
        String s;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {

            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return s = "2G";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return s = "2G";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return s = "2G";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return s = "3G";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return s = "3G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return s = "2G";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return s = "3G";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return s = "3G";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return s = "3G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return s = "3G";

            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return s = "3G";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return s = "3G";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return s = "3G";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return s = "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return s = "4G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return s = "";
            default:
                return s = "";
        }
    }

    /**
     * Returns null for a null context or empty key, when there is no meta-data bundle, when the
     * key is missing or holds a non-string value, or when the package lookup fails (that case is
     * logged).
     */
    public static String getAppMetaData(Context ctx, String key) {
        if (ctx == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo;
                applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }
        return resultData;

    }

    /**
     * Flags 0 request no extra sections. It returns null only when the lookup throws
     * NameNotFoundException.
     */
    public static PackageInfo getPackageInfo() {
        PackageManager manager = ApplicationManager.getApplication().getPackageManager();
        PackageInfo info = null;

        try {
            info = manager.getPackageInfo(ApplicationManager.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }


    public static boolean isNetworkAvailable() {
        return NetWorkManager.getManager(ApplicationManager.getApplication()).isHaveNetwork();
    }

    /**
     * Resolves the launcher activity class and returns silently if there is no launch intent or
     * component. A brand containing h gets a content-provider call with package, class and
     * badgenumber. A brand containing s gets a broadcast with the count, package and class. Other
     * brands are left unchanged, and any exception is logged and swallowed.
     */
    public static void addBadge(int count) {
        try {
            String h = "huawei", s = "samsung";
            String paceagName = ApplicationManager.getApplication().getPackageName();
            Intent it = ApplicationManager.getApplication().getPackageManager().getLaunchIntentForPackage(paceagName);
            if (it == null)
                return;
            ComponentName componentName = it.getComponent();
            if (componentName == null)
                return;
            String launchClassName = componentName.getClassName();
            // The brand is lowercased and matched as a substring, so capitalization of Build.BRAND
            // does not matter.
            if (Build.BRAND.toLowerCase().contains(h)) {
                Bundle bundle = new Bundle();
                bundle.putString("package", paceagName);
                bundle.putString("class", launchClassName);
                bundle.putInt("badgenumber", count);
                ApplicationManager
                        .getApplication()
                        .getContentResolver()
                        .call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                                "change_badge", null, bundle);
            } else if (Build.BRAND.toLowerCase().contains(s)) {
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", count);
                intent.putExtra("badge_count_package_name", paceagName);
                intent.putExtra("badge_count_class_name", launchClassName);
                ApplicationManager.getApplication().sendBroadcast(intent);
            }
        } catch (Exception e) {
            Log.e("TAG", "G");
        }
    }
}
