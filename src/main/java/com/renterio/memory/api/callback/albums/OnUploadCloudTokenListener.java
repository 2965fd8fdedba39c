/*
 * Callback contract extending OnResponseListener whose one declared method carries no data at all.
 */
package com.renterio.memory.api.callback.albums;

import com.frame.library.api.https.OnResponseListener;

/**
 * 上传到云服务
 */

public interface OnUploadCloudTokenListener extends OnResponseListener{
    void requestUploadColudToken();
}
