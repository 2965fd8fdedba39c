/*
 * Callback extending OnResponseListener; despite the list in its name, it delivers one
 * CapacityInfo object.
 */
package com.renterio.memory.api.callback.mine;

import com.renterio.memory.api.data.mine.CapacityInfo;
import com.frame.library.api.https.OnResponseListener;

/**
 * 容量列表
 */

public interface OnCapacityListListener extends OnResponseListener{
    void requestCapacityList(CapacityInfo capacityInfo);
}
