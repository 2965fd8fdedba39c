/*
 * Loads a fixed page into a JavaScript-enabled WebView as soon as the view is set up; no
 * WebViewClient is set, so link handling follows the WebView defaults.
 */
package com.renterio.memory.fragment;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;

/**
 * Description:测试
 */

public class DemoWebView extends MemoryBaseFragment {
    private WebView webview;
    @Override
    protected int getViewLayoutId() {
        return R.layout.demo_webview;
    }

    @Override
    protected void initView() {
        webview = (WebView) getView(R.id.web);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.loadUrl("http://demo.example/index.html?ref=developer.qiniu.com");
    }
}
