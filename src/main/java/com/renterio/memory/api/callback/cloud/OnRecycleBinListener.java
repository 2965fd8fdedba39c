/*
 * Callback extending OnResponseListener that delivers a list of ImgInfo items together with a
 * BaseResponse object.
 */
package com.renterio.memory.api.callback.cloud;

import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 回收站列表
 */

public interface OnRecycleBinListener extends OnResponseListener{
    void requestRecycleBin(List<ImgInfo> imgInfos ,BaseResponse baseResponse);
}
