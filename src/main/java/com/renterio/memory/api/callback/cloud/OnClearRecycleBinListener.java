/*
 * Callback extending OnResponseListener; its one declared method takes no arguments.
 */
package com.renterio.memory.api.callback.cloud;

import com.frame.library.api.https.OnResponseListener;

/**
 * 清空回收站
 */

public interface OnClearRecycleBinListener extends OnResponseListener{
    void requestClearRecycleBin();
}
