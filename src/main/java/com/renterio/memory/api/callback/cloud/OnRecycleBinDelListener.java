/*
 * Callback extending OnResponseListener; its declared method takes no arguments.
 */
package com.renterio.memory.api.callback.cloud;

import com.frame.library.api.https.OnResponseListener;

/**
 * 回收站删除
 */

public interface OnRecycleBinDelListener extends OnResponseListener{
    void requestRecycleBinDelt();
}
