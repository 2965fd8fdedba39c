/*
 * Callback extending OnResponseListener; unlike OnCloudTagListener, it delivers the CATagInfo tags
 * nested as a list of lists.
 */
package com.renterio.memory.api.callback.cloud;

import com.renterio.memory.api.data.cloud.CATagInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 云纪念：标签列表
 */

public interface OnCloudTwoTagListener extends OnResponseListener{
    /**
     * Each inner list is a separate group of tags.
     */
    void requestCloudTwoTag(List<List<CATagInfo>> caTagInfos, BaseResponse baseResponse);
}
