/*
 * Callback extending OnResponseListener; its declared method takes no arguments.
 */
package com.renterio.memory.api.callback.friends;

import com.frame.library.api.https.OnResponseListener;

/**
 * 把好友加入黑名单
 */

public interface OnFriendBlackListener extends OnResponseListener{
    void requestFriendBlack();
}
