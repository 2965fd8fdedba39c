/*
 * Callback extending OnResponseListener that delivers a FriendInfo list through requestMemberList
 * together with a BaseResponse object.
 */
package com.renterio.memory.api.callback.storys;

import com.renterio.memory.api.data.friends.FriendInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

public interface OnMemberListListener extends OnResponseListener {
    void requestMemberList(List<FriendInfo> itemInfoList, BaseResponse response);
}
