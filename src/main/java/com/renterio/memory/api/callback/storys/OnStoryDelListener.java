/*
 * Callback extending OnResponseListener with a no-argument requestStoryDel method that carries no
 * result data.
 */
package com.renterio.memory.api.callback.storys;

import com.frame.library.api.https.OnResponseListener;

public interface OnStoryDelListener extends OnResponseListener {
    void requestStoryDel();
}
