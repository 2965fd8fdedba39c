/*
 * Callback extending OnResponseListener that reports story creation through a single int flag.
 */
package com.renterio.memory.api.callback.storys;

import com.frame.library.api.https.OnResponseListener;

public interface OnCreateStoryListener extends OnResponseListener {
    void requestCreateStory(int flag);
}
