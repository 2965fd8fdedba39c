/*
 * Callback extending OnResponseListener whose requestUploadSuccess method passes a single ImgInfo
 * to the implementer.
 */
package com.renterio.memory.api.callback.upload;

import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.api.https.OnResponseListener;

public interface OnUploadSuccessListener extends OnResponseListener {
    void requestUploadSuccess(ImgInfo itemInfo);
}
