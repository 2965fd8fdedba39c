/*
 * Callback extending OnResponseListener that delivers one WxLoginTokenInfo object to the
 * implementer.
 */
package com.renterio.memory.api.callback.login;

import com.renterio.memory.api.data.login.WxLoginTokenInfo;
import com.frame.library.api.https.OnResponseListener;

/**
 * 微信登录的token
 */

public interface OnWxLoginTokenListener extends OnResponseListener {
    void requestWxLoginToken(WxLoginTokenInfo wxLoginTokenInfo);
}
