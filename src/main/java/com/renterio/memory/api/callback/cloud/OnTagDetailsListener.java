/*
 * Callback extending OnResponseListener that hands over a list of ImgInfo pictures plus the
 * BaseResponse object.
 */
package com.renterio.memory.api.callback.cloud;

import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 获取标签的图片列表
 */

public interface OnTagDetailsListener extends OnResponseListener{
    void requestTagDetails(List<ImgInfo> imgInfos, BaseResponse baseResponse);
}
