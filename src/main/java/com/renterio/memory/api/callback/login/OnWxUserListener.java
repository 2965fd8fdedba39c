/*
 * Callback extending OnResponseListener that hands the implementer one WxUserInfo object.
 */
package com.renterio.memory.api.callback.login;

import com.renterio.memory.api.data.login.WxUserInfo;
import com.frame.library.api.https.OnResponseListener;

/**
 * 微信登录的用户详情
 */

public interface OnWxUserListener extends OnResponseListener{
    void requestWxUser(WxUserInfo wxUserInfo);
}
