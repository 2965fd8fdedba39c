/*
 * Callback extending OnResponseListener; its declared method takes no arguments.
 */
package com.renterio.memory.api.callback.bigimg;

import com.frame.library.api.https.OnResponseListener;

/**
 * 删除云端的图片
 */

public interface OnCloudPicDelListener extends OnResponseListener{
    void requestCloudPicDel();
}
