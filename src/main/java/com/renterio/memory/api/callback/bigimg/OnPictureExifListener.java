/*
 * Callback extending OnResponseListener that delivers a single PictureExifInfo object to the
 * implementer.
 */
package com.renterio.memory.api.callback.bigimg;

import com.renterio.memory.api.data.bigimg.PictureExifInfo;
import com.frame.library.api.https.OnResponseListener;

/**
 * 图片的exif信息
 */

public interface OnPictureExifListener extends OnResponseListener{
    void requestPictureExif(PictureExifInfo pictureExifInfo);
}
