/*
 * Callback extending OnResponseListener; its declared method passes no data.
 */
package com.renterio.memory.api.callback.cloud;

import com.frame.library.api.https.OnResponseListener;

/**
 * 图片收藏和取消
 */

public interface OnPicCollectListener extends OnResponseListener{
    void requestPicCollect();
}
