/*
 * Callback extending OnResponseListener that delivers a list of FSInfo search results together
 * with a BaseResponse.
 */
package com.renterio.memory.api.callback.friends;

import com.renterio.memory.api.data.friends.FSInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 搜索好友
 */

public interface OnFriendSearchListener extends OnResponseListener{
    void requestFriendSearch(List<FSInfo> friendInfos, BaseResponse baseResponse);
}
