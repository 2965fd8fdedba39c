/*
 * Callback extending OnResponseListener; its declared method passes no data.
 */
package com.renterio.memory.api.callback.login;

import com.frame.library.api.https.OnResponseListener;

/**
 * 获取验证码
 */

public interface OnGetVerifyCodeListener extends OnResponseListener {
    void requestGetVerifyCode();
}
