/*
 * Callback for the outcome of sending a message: the sent TIMMessage on success, or an error code
 * and text on failure.
 */
package com.renterio.memory.api.imsdk.impl;

import com.tencent.imsdk.TIMMessage;

public interface OnIMSendMsgListener {

    void onIMSendSuccess(TIMMessage timMessage);

    void onIMSendFailture(int errCode, String errMsg);
}
