/*
 * Callback extending OnResponseListener; its declared method takes no arguments.
 */
package com.renterio.memory.api.callback.mine;

import com.frame.library.api.https.OnResponseListener;

/**
 * 解除绑定
 */

public interface OnUnBindListener extends OnResponseListener{
    void requestUnBind();
}
