/*
 * Callback that receives one incoming TIMMessage per call.
 */
package com.renterio.memory.api.imsdk.impl;

import com.tencent.imsdk.TIMMessage;

public interface OnIMReceivedMsgListener {

    void onIMReceivedMsg(TIMMessage timMessage);
}
