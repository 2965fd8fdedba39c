/*
 * Callback contract that extends OnResponseListener and hands an implementer the list of
 * NoticeInfo entries through requestNoticeDynamic.
 */
package com.renterio.memory.api.callback.noticesearch;

import com.renterio.memory.api.data.noticesearch.NoticeInfo;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

public interface OnNoticeDynamicListener extends OnResponseListener {
    void requestNoticeDynamic(List<NoticeInfo> noticeList);
}
