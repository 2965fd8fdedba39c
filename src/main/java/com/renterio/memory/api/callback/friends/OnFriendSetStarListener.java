/*
 * Callback extending OnResponseListener; its declared method takes no arguments.
 */
package com.renterio.memory.api.callback.friends;

import com.frame.library.api.https.OnResponseListener;

/**
 * 设置星标好友
 */

public interface OnFriendSetStarListener extends OnResponseListener{
    void requestFriendSetStar();
}
