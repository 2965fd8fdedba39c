/*
 * Callback extending OnResponseListener; its declared method takes no arguments.
 */
package com.renterio.memory.api.callback.login;

import com.frame.library.api.https.OnResponseListener;

/**
 * 微信登录把手机号和用户绑定
 */

public interface OnBindWxPhoneListener extends OnResponseListener {
    void requestBindWxPhone();
}
