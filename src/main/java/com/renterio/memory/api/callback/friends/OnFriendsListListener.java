/*
 * Callback extending OnResponseListener that passes a list of FriendInfo entries along with a
 * BaseResponse object.
 */
package com.renterio.memory.api.callback.friends;

import com.renterio.memory.api.data.friends.FriendInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 得到好友列表
 */

public interface OnFriendsListListener extends OnResponseListener{
    void requestFriendsList(List<FriendInfo> friendInfos ,BaseResponse baseResponse);
}
