/*
 * Callback extending OnResponseListener; its declared method passes no data.
 */
package com.renterio.memory.api.callback.mine;

import com.frame.library.api.https.OnResponseListener;

/**
 * 删除节日
 */

public interface OnDeleteFeastListener extends OnResponseListener {
    void requestDeleteFeast();
}
