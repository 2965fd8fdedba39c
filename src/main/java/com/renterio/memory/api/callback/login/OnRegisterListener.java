/*
 * Callback extending OnResponseListener; its declared method carries no data.
 */
package com.renterio.memory.api.callback.login;

import com.frame.library.api.https.OnResponseListener;

public interface OnRegisterListener extends OnResponseListener{
    void requestRegister();
}
