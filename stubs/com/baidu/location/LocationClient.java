// Stand-in for Baidu's LocationClient (a device): start() reports one fix on the main thread, read from the system
// property "stub.location" = "lat,lng[,city[,district[,poi name]]]"; unset, the fix is TypeNone (no location).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Unlike Baidu's client, which keeps reporting fixes at the scan span set in its options, this
     * stub ignores the options and posts a single fix per start, read from the stub.location
     * property.
     */
    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = read(System.getProperty("stub.location"));
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    static BDLocation read(String setting) {
        BDLocation location = new BDLocation();
        if (setting == null || setting.trim().isEmpty()) {
            return location;
        }
        String[] parts = setting.split(",");
        location.locType = BDLocation.TypeGpsLocation;
        location.latitude = Double.parseDouble(parts[0].trim());
        location.longitude = Double.parseDouble(parts[1].trim());
        location.city = parts.length > 2 ? parts[2].trim() : null;
        location.district = parts.length > 3 ? parts[3].trim() : null;
        if (parts.length > 4) {
            location.locationDescribe = parts[4].trim();
            location.poiList = Collections.singletonList(new Poi(parts[4].trim()));
        }
        return location;
    }
}
