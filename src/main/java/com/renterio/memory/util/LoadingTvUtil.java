/*
 * Maps numeric loading flags to the waiting text shown during loads, read from string resources
 * once when the single instance is built. An unknown flag falls back to the generic wait string.
 */
package com.renterio.memory.util;

import androidx.collection.ArrayMap;

import com.renterio.memory.R;
import com.renterio.memory.ui.MemoryApplication;

public class LoadingTvUtil {
    private static LoadingTvUtil manager;
    private ArrayMap<Integer, String> map;
    private MemoryApplication application;
    /**
     * The first call fixes the application used; later calls return that instance and ignore their
     * argument.
     */
    public static LoadingTvUtil getInstants(MemoryApplication application){
        if (manager == null) {
            synchronized (LoadingTvUtil.class){
                manager = new LoadingTvUtil(application);
            }
        }
        return manager;
    }
    private LoadingTvUtil(MemoryApplication application){
        this.application = application;
        map = new ArrayMap<>();
        map.put(300001, application.getResources().getString(R.string.loading_photo_wait));
        map.put(1005, application.getResources().getString(R.string.add_wait));
        map.put(1053, application.getResources().getString(R.string.add_wait));
        map.put(300002, application.getResources().getString(R.string.share_loading));
        map.put(1006, application.getResources().getString(R.string.detail_loading));
    }

    /**
     * Looks the flag up in the map; any flag not put there, for example 1007, gets R.string.wait.
     */
    public String getWaitTv(int flag) {
        String s = map.get(flag);
        if (s == null) {
            s = application.getResources().getString(R.string.wait);
        }
        return s;
    }
}
