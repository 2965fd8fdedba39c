/*
 * Callback extending OnResponseListener that reports one boolean flag saying whether the picture
 * is collected.
 */
package com.renterio.memory.api.callback.cloud;

import com.frame.library.api.https.OnResponseListener;

/**
 * 图片是否自己已经收藏过
 */

public interface OnPicCollectStateListener extends OnResponseListener{
    void requestPicCollectState(boolean isCollect);
}
