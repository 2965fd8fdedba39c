/*
 * Callback extending OnResponseListener whose requestVideoPreImg method hands the implementer a
 * single ImgInfo.
 */
package com.renterio.memory.api.callback.video;

import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.api.https.OnResponseListener;

public interface OnVideoPreImgListener extends OnResponseListener {
    void requestVideoPreImg(ImgInfo itemInfo);
}
