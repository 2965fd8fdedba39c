// Stand-in for Tencent X5's WebViewClient: page callbacks handed on from the system WebView (see WebView).
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
