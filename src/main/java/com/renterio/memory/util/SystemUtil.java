/*
 * Reads device, app, network and screen facts from Android system services. getPhoneInfo gathers
 * them into a string map of header fields: the version from getPackageInfo, the channel from
 * manifest meta-data via getAppMetaData, a connection label from getNetWorkType, and the operator
 * name. getNetWorkType falls through to isFastMobileNetwork for mobile links that have no proxy.
 * The remaining static helpers answer connectivity questions and convert dp to pixels for screen
 * and timeline widths.
 */
package com.renterio.memory.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import androidx.collection.ArrayMap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.ui.MemoryApplication;

/**
 * 系统变量
 * 
 */
public class SystemUtil {

    /**
     * 获取头部数据格式
     * 
     * @param mContext
     * @return
     */
    public static ArrayMap<String, String> getPhoneInfo(MemoryBaseActivity mContext) {
        ArrayMap<String, String> infoChildMap = new ArrayMap<String, String>();
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The "type" field is always the fixed value "login".
        infoChildMap.put("type", "login");
        PackageInfo versionInfo = getPackageInfo(mContext);
        String imsi = "未知";
        // getSubscriberId can throw, for example without the phone-state permission; the "未知"
        // placeholder is then kept.
        try{
            imsi = tm.getSubscriberId();
        }catch (Exception e){
            imsi = "未知";
        }
        // Version fields are added only when the package lookup succeeded; otherwise those keys
        // are absent.
        if (versionInfo != null) {
            infoChildMap.put("app_ver", versionInfo.versionName);
            infoChildMap.put("app_ver", versionInfo.versionName);
            infoChildMap.put("versioncode", versionInfo.versionCode + "");
            infoChildMap.put("package_name", versionInfo.packageName);
        }
        infoChildMap.put("model", Build.MODEL);
        // The "os" field is always the fixed value "2".
        infoChildMap.put("os", "2");
        infoChildMap.put("sys_ver", Build.VERSION.RELEASE);
        // Reads the manifest meta-data key UMENG_CHANNEL; the value is null when the key is
        // missing or not stored as a string.
        infoChildMap.put("channel", getAppMetaData(mContext, "UMENG_CHANNEL"));
        infoChildMap.put("device_id", tm.getDeviceId());
        infoChildMap.put("imsi", imsi);
        infoChildMap.put("imei", tm.getSimSerialNumber());
        infoChildMap.put("network", String.valueOf(getNetWorkType(mContext)));
        // The remark field holds the operator name, which may be null.
        infoChildMap.put("remark", getOperatorName(mContext));

        return infoChildMap;
    }

    /**
     * Returns null after printing the stack trace if the app's own package is not found; flag 0
     * requests no extra sections.
     */
    public static PackageInfo getPackageInfo(Activity mContext) {
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Possible results are "WIFI", "WAP" (mobile behind a default proxy), "2G", "3G", "4G" or ""
     * from isFastMobileNetwork, "" for other connected types, and "没有网络" when nothing is
     * connected.
     */
    public static String getNetWorkType(Context context) {
        String mNetWorkType = "";
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();

            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = "WIFI";
            } else if (type.equalsIgnoreCase("MOBILE")) {
                // A non-empty default proxy host marks the mobile link as WAP; with no proxy, the
                // radio type decides the label.
                String proxyHost = Proxy.getDefaultHost();
                if (TextUtils.isEmpty(proxyHost)) {
                    mNetWorkType = isFastMobileNetwork(context);
                } else {
                    mNetWorkType = "WAP";
                }
            } else {
                mNetWorkType = "";
            }
        } else {
            mNetWorkType = "没有网络";
        }
        return mNetWorkType;
    }

    /**
     * Maps the radio network type to a generation label; UNKNOWN and any constant not listed give
     * an empty string.
     */
    private static String isFastMobileNetwork(Context context) {
        String typeStr;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                typeStr = "2G";
            break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                typeStr = "2G";
            break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                typeStr = "2G";
            break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                typeStr = "3G";
            break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                typeStr = "3G";
            break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                typeStr = "2G";
            break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                typeStr = "3G";
            break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                typeStr = "3G";
            break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                typeStr = "3G";
            break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                typeStr = "3G";
            break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                typeStr = "3G";
            break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                typeStr = "3G";
            break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                typeStr = "3G";
            break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                typeStr = "2G";
            break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                typeStr = "4G";
            break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                typeStr = "";
            break;
        }

        return typeStr;
    }

    // 获取运营商名字
    private static String getOperatorName(Activity activity) {
        // Returns null when the SIM operator code is null or matches none of the four listed
        // codes; 46000 and 46002 map to the same name.
        TelephonyManager tm = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = null;
        String operator = tm.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002")) {
                operatorName = "中国移动";
            } else if (operator.equals("46001")) {
                operatorName = "中国联通";
            } else if (operator.equals("46003")) {
                operatorName = "中国电信";
            }
        }
        return operatorName;
    }

    /**
     * 实现渠道打包的方法
     * 
     * @param ctx
     * @param key
     * @return
     */
    public static String getAppMetaData(Context ctx, String key) {
        // A null context or an empty key returns null without touching the package manager.
        if (ctx != null && !TextUtils.isEmpty(key)) {
            ApplicationInfo ai = null;
            try {
                PackageManager packageManager = ctx.getPackageManager();
                if (packageManager != null) {
                    ai = packageManager.getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
                } else {
                    return null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Missing application info, no meta-data bundle, or a missing key all lead to null.
            if (ai != null && ai.metaData != null) {
                return ai.metaData.getString(key);
            }
        }
        return null;
    }

    public static boolean isHaveNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // True when either the mobile or the Wi-Fi network info reports connected.
        return mobNetInfo.isConnected() || wifiNetInfo.isConnected();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetInfo.isConnected();
    }

    /**
     * 判断网络是否可用
     * @return
     */
    public static boolean isNetworkAvailable(Activity activity) {

        // A null activity or application returns false; otherwise the result comes from the shared
        // network manager.
        if(activity == null || activity.getApplication() == null){
            return  false ;
        }

        // Reads the flag the network manager keeps for the application.
        return com.calrinia.common.networklib.NetWorkManager.getManager(activity.getApplication()).isHaveNetwork();

    }

    /**
     * True on API 21 and above.
     */
    public static boolean isAndroid5() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取宽度
     *
     * @return
     */
    public static int getWidtht(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Computes (screen width + 6dp) / 4 using integer division; for example, 1080 px at
        // density 3 gives (1080 + 18) / 4 = 274.
        int width = ((wm.getDefaultDisplay().getWidth() + SystemUtil.dip2px(context,
                6)) / 4);
        return width;
    }

    /**
     * 获取高度
     *
     * @return
     */
    public static int getHigh(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Height in pixels as reported by the default display.
        int high = (wm.getDefaultDisplay().getHeight());
        return high;
    }

    /**
     * 获取宽度
     *
     * @return
     */
    public static int getWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    public static int getTimeLineLeftWidth(Context context) {
        // Screen width minus the 74dp date column and the 17dp state column; for example, 1080 px
        // at density 3 gives 1080 - 222 - 51 = 807.
        return getWidth(context) - getTimeLineLeftDateWidth(context) - getTimeLineLeftStateWidth(context);
    }

    public static int getTimeLineLeftDateWidth(Context context) {
        return SystemUtil.dip2px(context, 74);
    }

    public static int getTimeLineLeftStateWidth(Context context) {
        return SystemUtil.dip2px(context, 17);
    }

    static public int dip2px(Context ctx, float dpVal) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adds 0.5 and truncates to round to the nearest pixel; for example, 6dp at density 2.75
        // is 16.5 + 0.5 = 17.
        return (int) (dpVal * scale + 0.5f);
    }

}
