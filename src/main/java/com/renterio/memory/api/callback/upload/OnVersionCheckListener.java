/*
 * Callback extending OnResponseListener whose requestVersionCheck method delivers one
 * VersionCheckInfo result.
 */
package com.renterio.memory.api.callback.upload;

import com.renterio.memory.api.data.upload.VersionCheckInfo;
import com.frame.library.api.https.OnResponseListener;

public interface OnVersionCheckListener extends OnResponseListener {
    void requestVersionCheck(VersionCheckInfo checkInfo);
}
