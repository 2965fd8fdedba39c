/*
 * Callback extending OnResponseListener that delivers a list of FeastInfo entries, without a
 * BaseResponse.
 */
package com.renterio.memory.api.callback.mine;

import com.renterio.memory.api.data.mine.FeastInfo;
import com.frame.library.api.https.OnResponseListener;

import java.util.List;

/**
 * 提示的节日列表
 */

public interface OnPromptFeastListenter extends OnResponseListener {
    void requestPromptFeast(List<FeastInfo> feastInfos);
}
