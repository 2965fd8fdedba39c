/*
 * Callback contract extending OnResponseListener whose requestNoticeNum method delivers a single
 * NoticeNumInfo result to the implementer.
 */
package com.renterio.memory.api.callback.noticesearch;

import com.renterio.memory.api.data.noticesearch.NoticeNumInfo;
import com.frame.library.api.https.OnResponseListener;

public interface OnNoticeNumListener extends OnResponseListener {
    void requestNoticeNum(NoticeNumInfo noticeNumInfo);
}
