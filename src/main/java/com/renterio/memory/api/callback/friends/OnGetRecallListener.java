/*
 * Callback extending OnResponseListener that delivers a list of RecallInfo entries together with a
 * BaseResponse.
 */
package com.renterio.memory.api.callback.friends;

import com.renterio.memory.api.data.friends.RecallInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 获取Recall列表
 */

public interface OnGetRecallListener extends OnResponseListener{
    void requestGetRecall(List<RecallInfo> friendInfos, BaseResponse baseResponse);
}
