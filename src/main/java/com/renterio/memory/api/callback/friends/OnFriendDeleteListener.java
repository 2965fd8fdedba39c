/*
 * Callback extending OnResponseListener; its declared method passes no data.
 */
package com.renterio.memory.api.callback.friends;

import com.frame.library.api.https.OnResponseListener;

/**
 * 删除好友
 */

public interface OnFriendDeleteListener extends OnResponseListener{
    void requestFriendDelete();
}
