/*
 * Callback extending OnResponseListener that passes a list of FriendInfo entries together with a
 * BaseResponse object.
 */
package com.renterio.memory.api.callback.cloud;

import com.renterio.memory.api.data.friends.FriendInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 获取对应好友
 */

public interface OnCheckFriendListener extends OnResponseListener{
    void requestCheckFriend(List<FriendInfo> friendInfos , BaseResponse baseResponse);
}
