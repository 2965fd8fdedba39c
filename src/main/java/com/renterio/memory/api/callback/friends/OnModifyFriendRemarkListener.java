/*
 * Callback extending OnResponseListener whose one declared method carries no data.
 */
package com.renterio.memory.api.callback.friends;

import com.frame.library.api.https.OnResponseListener;

/**
 * 修改好友备注
 */

public interface OnModifyFriendRemarkListener extends OnResponseListener{
    void requestModifyFriendRemark();
}
