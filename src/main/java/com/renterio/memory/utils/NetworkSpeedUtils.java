/*
 * Each instance keeps the byte total and time of its previous call, so the first call returns
 * "0.0B/s" and one instance should be reused between calls.
 */
package com.renterio.memory.utils;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

/**
 * 本应用的网速：每次调用算出与上次调用之间收发的字节数每秒，如 "12.5KB/s"。
 */
public class NetworkSpeedUtils {

    private long lastBytes = -1;
    private long lastTime;

    public String mathSpeed() {
        int uid = Process.myUid();
        // TrafficStats returns a negative value when counting is unsupported; clamping to 0 keeps
        // the sum usable.
        long bytes = Math.max(TrafficStats.getUidTxBytes(uid), 0) + Math.max(TrafficStats.getUidRxBytes(uid), 0);
        long now = SystemClock.elapsedRealtime();
        float speed = 0;
        if (lastBytes >= 0 && now > lastTime) {
            // For example, 12800 bytes over 1000 ms is 12800 B/s, shown as "12.5KB/s".
            speed = (bytes - lastBytes) * 1000f / (now - lastTime);
        }
        lastBytes = bytes;
        lastTime = now;
        if (speed < 1024) {
            return NumUtils.decimalDouble(speed, 1) + "B/s";
        }
        if (speed < 1024 * 1024) {
            return NumUtils.decimalDouble(speed / 1024f, 1) + "KB/s";
        }
        return NumUtils.decimalDouble(speed / 1024f / 1024f, 1) + "MB/s";
    }
}
