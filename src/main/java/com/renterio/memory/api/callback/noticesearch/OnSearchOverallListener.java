/*
 * Callback contract extending OnResponseListener; requestSearchOverall passes one
 * SearchOvnerallInfo result to whoever implements it.
 */
package com.renterio.memory.api.callback.noticesearch;

import com.renterio.memory.api.data.noticesearch.SearchOvnerallInfo;
import com.frame.library.api.https.OnResponseListener;

public interface OnSearchOverallListener extends OnResponseListener {
    void requestSearchOverall(SearchOvnerallInfo searchOvnerallInfo);
}
