/*
 * Callback extending OnResponseListener that delivers a flat list of CATagInfo tags plus a
 * BaseResponse object.
 */
package com.renterio.memory.api.callback.cloud;

import com.renterio.memory.api.data.cloud.CATagInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 云纪念：标签列表
 */

public interface OnCloudTagListener extends OnResponseListener{
    void requestCloudTag(List<CATagInfo> caTagInfos, BaseResponse baseResponse);
}
