// Stand-in for Tencent X5's QbSdk: there is no X5 core to load, so initialisation reports at once that the core is
// ready and the X5 view is not (pages run in the system WebView, see WebView).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Loaded);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
