/*
 * Callback extending OnResponseListener that hands the implementer a single FeastInfo object.
 */
package com.renterio.memory.api.callback.mine;

import com.renterio.memory.api.data.mine.FeastInfo;
import com.frame.library.api.https.OnResponseListener;

/**
 * 节日详情
 */

public interface OnFeastDetailsListenter extends OnResponseListener {
    void requestFeastDetails(FeastInfo feastInfo);
}
