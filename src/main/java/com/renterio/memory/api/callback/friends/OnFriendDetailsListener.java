/*
 * Callback extending OnResponseListener; details arrive as a list of FriendDetailsInfo rather than
 * a single object, with a BaseResponse.
 */
package com.renterio.memory.api.callback.friends;

import com.renterio.memory.api.data.friends.FriendDetailsInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 好友详情
 */

public interface OnFriendDetailsListener extends OnResponseListener{
    void requestFriendDetails(List<FriendDetailsInfo> friendDetailsInfos ,BaseResponse baseResponse);
}
