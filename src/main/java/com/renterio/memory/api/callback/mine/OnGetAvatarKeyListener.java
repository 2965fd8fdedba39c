/*
 * Callback extending OnResponseListener that delivers one UploadAvatarKeyInfo object to the
 * implementer.
 */
package com.renterio.memory.api.callback.mine;

import com.renterio.memory.api.data.mine.UploadAvatarKeyInfo;
import com.frame.library.api.https.OnResponseListener;

/**
 * 获取头像图片key
 */

public interface OnGetAvatarKeyListener extends OnResponseListener {
    void requestGetAvatarKey(UploadAvatarKeyInfo uploadAvatarKeyInfo);
}
