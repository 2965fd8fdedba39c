/*
 * Callback extending OnResponseListener that hands the implementer one UserInfo object.
 */
package com.renterio.memory.api.callback.login;

import com.renterio.memory.api.data.login.UserInfo;
import com.frame.library.api.https.OnResponseListener;

/**
 * 登录
 */

public interface OnLoginListener extends OnResponseListener {
    void requestLogin(UserInfo userInfo);
}
