// Stand-in for Tencent IM SDK: account status listener (kicked off, signature expired).
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
