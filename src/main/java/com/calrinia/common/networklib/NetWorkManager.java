/*
 * Tracks this app's network state and throughput. Construction reads the app's uid and its
 * TrafficStats byte counters, then starts a main-thread Handler loop that every three seconds
 * turns the counter deltas into bytes-per-second rates, which getNetSpeed returns. Connectivity is
 * tracked separately: register installs a receiver for connectivity broadcasts that refreshes
 * isHaveNetwork and passes it to the current listener until unregisterReceiver removes it.
 */
package com.calrinia.common.networklib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class NetWorkManager {
    /**
     * Counter values from the previous sample; each tick subtracts them and then overwrites them.
     */
    private long preTxBytes = 0;
    private long preRxBytes = 0;
    /**
     * 默认有网
     */
    public boolean isHaveNetwork = true;

    private Context context;
    /**
     * Bytes per second over the last interval, 0 before the first tick.
     */
    private long txNetSpeed = 0;
    private long rxNetSpeed = 0;

    private int uid;
    private static NetWorkManager manager = null;
    /**
     * Static and bound to the main looper, so every sampling tick runs on the UI thread, whichever
     * thread created the manager.
     */
    private static final Handler handler;
    private static final int MSG_COMPLETE = 1;
    /**
     * Interval in ms; rates divide by the integer REFRESH / 1000 = 3, so for example 9000 bytes in
     * an interval gives 3000 bytes/s.
     */
    private static final int REFRESH = 3000;

    static {
        handler = new Handler(Looper.getMainLooper(), new MainThreadCallback());
    }

    private NetWorkManager(Context context) {
        this.context = context;
        uid = getUid();
        preTxBytes = TrafficStats.getUidTxBytes(uid);
        preRxBytes = TrafficStats.getUidRxBytes(uid);
        // Queues the first tick right away, and each tick queues the next, so nothing in this
        // class stops the loop once it starts.
        handler.obtainMessage(MSG_COMPLETE, this).sendToTarget();
    }

    /**
     * Only the context from the first call is stored; contexts passed to later calls are ignored.
     */
    public static NetWorkManager getManager(Context context) {
        if (manager == null) {
            synchronized (NetWorkManager.class) {
                if (manager == null) {
                    manager = new NetWorkManager(context);
                }
            }
        }
        return manager;
    }

    private ConnectionChangeReceiver connectionChangeReceiver;

    private NetWorkChangeListener listener;

    /**
     * Each call replaces the listener; the receiver is registered once until unregisterReceiver
     * removes it.
     */
    public void register(NetWorkChangeListener listener) {
        this.listener = listener;
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (connectionChangeReceiver == null) {
            connectionChangeReceiver = new ConnectionChangeReceiver();
            context.registerReceiver(connectionChangeReceiver, intentFilter);
        }
    }

    public long getNetSpeed(boolean isTx) {
        return isTx ? getTxNetSpeed() : getRxNetSpeed();
    }

    private long getTxNetSpeed() {
        return txNetSpeed;
    }

    private long getRxNetSpeed() {
        return rxNetSpeed;
    }

    /**
     * Each rate assumes exactly REFRESH ms have passed since the previous sample.
     */
    private void netSpeed() {
        long curTxBytes = TrafficStats.getUidTxBytes(uid);
        long bytes = (curTxBytes - preTxBytes);
        preTxBytes = curTxBytes;
        txNetSpeed = bytes / (REFRESH / 1000);
        long curRxBytes = TrafficStats.getUidRxBytes(uid);
        bytes = (curRxBytes - preRxBytes);
        preRxBytes = curRxBytes;
        rxNetSpeed = bytes / (REFRESH / 1000);
    }

    /**
     * Returns -1 if the package lookup fails; the stack trace is printed and construction goes on
     * with that uid.
     */
    private int getUid() {
        PackageManager pm;
        ApplicationInfo ai;
        int uid = -1;
        try {
            pm = context.getPackageManager();
            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager
                    .GET_META_DATA);
            uid = ai.uid;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        return uid;
    }

    public boolean isHaveNetwork() {
        return isHaveNetwork;
    }

    /**
     * Nulling the receiver lets a later register call create and register a new one.
     */
    public void unregisterReceiver() {
        context.unregisterReceiver(connectionChangeReceiver);
        connectionChangeReceiver = null;
    }


    /**
     * Counts as connected if the mobile or the Wi-Fi network reports connected; other network
     * types are not checked.
     */
    private static boolean isHaveNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager
                .TYPE_WIFI); // 获取WiFi网络的信息
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager
                .TYPE_MOBILE); // 获取移动数据网络的信息
        return (mobNetInfo != null && mobNetInfo.isConnected())
                || (wifiNetInfo != null && wifiNetInfo.isConnected());
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager
                .TYPE_WIFI); // 获取WiFi网络的信息
        return wifiNetInfo != null && wifiNetInfo.isConnected();
    }

    public interface NetWorkChangeListener {
        void change(boolean isNet);
    }

    /**
     * Inner class rather than static, so it can write the manager's isHaveNetwork and read its
     * current listener.
     */
    class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isHaveNetwork = isHaveNetwork(context);
            if (listener != null) {
                listener.change(isHaveNetwork);
            }
        }
    }

    /**
     * The manager arrives in message.obj; after sampling, the callback queues the next message
     * REFRESH ms later.
     */
    private static class MainThreadCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            NetWorkManager manager = (NetWorkManager) message.obj;
            manager.netSpeed();
            Message msg = handler.obtainMessage(MSG_COMPLETE, manager);
            handler.sendMessageDelayed(msg, REFRESH);
            // Returning false lets the Handler also run its own handleMessage, which is not
            // overridden here.
            return false;
        }
    }
}
