/*
 * Callback extending OnResponseListener that delivers a single UserInfo object.
 */
package com.renterio.memory.api.callback.mine;

import com.renterio.memory.api.data.login.UserInfo;
import com.frame.library.api.https.OnResponseListener;

public interface OnUserDetailsListener extends OnResponseListener{
    void requestUserDetails(UserInfo userInfo);
}
