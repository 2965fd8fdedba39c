/*
 * Callback extending OnResponseListener; requestGetUploadKey hands over one UploadKeyInfo along
 * with a BaseResponse object.
 */
package com.renterio.memory.api.callback.upload;

import com.renterio.memory.api.data.upload.UploadKeyInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.api.https.OnResponseListener;

public interface OnGetUploadKeyListener extends OnResponseListener {
    void requestGetUploadKey(UploadKeyInfo itemInfo, BaseResponse bResponse);
}
