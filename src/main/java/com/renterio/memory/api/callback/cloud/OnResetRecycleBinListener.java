/*
 * Callback extending OnResponseListener whose one declared method carries no data.
 */
package com.renterio.memory.api.callback.cloud;

import com.frame.library.api.https.OnResponseListener;

/**
 * 还原回收站的图片
 */

public interface OnResetRecycleBinListener extends OnResponseListener{
    void requestResetRecycleBin();
}
