/*
 * Callback extending OnResponseListener; its declared method takes no arguments.
 */
package com.renterio.memory.api.callback.mine;

import com.frame.library.api.https.OnResponseListener;

/**
 * 添加和修改节日
 */

public interface OnAddUpdateFeastListener extends OnResponseListener{
    void requestAddUpdateFeast();
}
