/*
 * Callback for a message-history fetch: the message list with an isAllData flag, or an error code
 * and text.
 */
package com.renterio.memory.api.imsdk.impl;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public interface OnIMHistoryMsgListener {
    void onIMHistorySuccess(List<TIMMessage> timMessageList, boolean isAllData);

    void onIMHistoryError(int errCode, String errMsg);
}
