/*
 * Callback extending OnResponseListener whose requestModifyStoryDetails method takes no arguments
 * and carries no data.
 */
package com.renterio.memory.api.callback.storys;

import com.frame.library.api.https.OnResponseListener;

public interface OnModifyStoryDetailsListener extends OnResponseListener {
    void requestModifyStoryDetails();
}
