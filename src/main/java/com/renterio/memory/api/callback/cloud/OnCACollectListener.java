/*
 * Callback extending OnResponseListener that delivers a list of ImgInfo items alongside the
 * BaseResponse object in one call.
 */
package com.renterio.memory.api.callback.cloud;

import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 云纪念里的收藏图片列表
 */

public interface OnCACollectListener extends OnResponseListener {
    void requestCACollect(List<ImgInfo> imgInfos, BaseResponse baseResponse);
}
