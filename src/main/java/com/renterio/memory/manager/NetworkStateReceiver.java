/*
 * Records the current connectivity each time the receiver is triggered. It reads the active
 * network and stores a connected flag and a type code in LoadStore. For mobile and Wi-Fi it also
 * sends an app event, then it logs the type name.
 */
package com.renterio.memory.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renterio.memory.api.utils.store.LoadStore;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.utils.EventUtils;

/**
 * <p> 网络的状态变化 </p>
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private Logger logger = new Logger(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cw = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network. That case takes the
        // else branch, the same as a network that is present but not connected.
        NetworkInfo info = cw.getActiveNetworkInfo();
        StringBuilder builder = new StringBuilder();
        if (info != null && info.isConnected()) {
            LoadStore.getInstances().setNetworkConnection(true);
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    builder.append("MOBILE");
                    builder.append("\n");
                    EventUtils.getInstances().sendEvent(100024);
                    LoadStore.getInstances().setNetwokState(2);
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    EventUtils.getInstances().sendEvent(100023);
                    LoadStore.getInstances().setNetwokState(1);
                    builder.append("WIFI");
                    builder.append("\n");
                    break;
                default:
                    // Other connected types get code 3 and send no event.
                    LoadStore.getInstances().setNetwokState(3);
                    builder.append("UNKNOW");
                    builder.append("\n");
                    break;

            }
        } else {
            // Only the flag is cleared here; the stored type code keeps its last value.
            LoadStore.getInstances().setNetworkConnection(false);
            builder.append("unknow");
        }

        logger.test_i("NetworkState --> ",builder.toString());
    }
}
