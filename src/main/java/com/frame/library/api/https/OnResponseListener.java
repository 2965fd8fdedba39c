package com.frame.library.api.https;

/**
 * Callbacks every request listener gets besides its own result method; all arrive on the main thread.
 */
public interface OnResponseListener {
    void requestStart(BaseResponse response);

    void requestFailure(BaseResponse response);

    void requestNoContent(BaseResponse response);

    void requestNoNetwork(BaseResponse response);
}
