/*
 * Sets up one WebView for in-app browsing and passes its progress, titles and errors to a single
 * listener. initWebAttrs must run before loadUrl because it stores the view. The listener may be
 * set before or after, since each callback checks it when it fires. url follows the page last
 * started, whether through loadUrl or the view's own navigation; after onDestroy releases the
 * view, loadUrl must not be called.
 */
package com.renterio.memory.utils.sonic;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页页面的 WebView 设置：开启脚本与缓存，页面内跳转留在本 WebView，
 * 加载进度、错误与标题交给 OnWebClientsListener。
 */
public class WebSonicAttrsUtils {

    public interface OnWebClientsListener {
        void onProgressChanged(int newProgress);

        void onWebError(String error);

        void onReceivedTitle(String title);
    }

    private WebView webView;
    private String url;
    private OnWebClientsListener listener;

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebAttrs(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A wide viewport with overview mode lays a page out at its own width and zooms out to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading it here and returning true keeps links inside this view instead of
                // handing them to a browser app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Redirects and link taps update url too, so getUrl names the page being shown.
                WebSonicAttrsUtils.this.url = url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) listener.onWebError(description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are passed on, so a broken image or script on a loaded
                // page is not reported as a page error.
                if (listener != null && request.isForMainFrame()) listener.onWebError(String.valueOf(error.getDescription()));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) listener.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) listener.onReceivedTitle(title);
            }
        });
    }

    public void setOnWebClientListener(OnWebClientsListener listener) {
        this.listener = listener;
    }

    /**
     * 当前（最近一次开始加载的）页面地址。
     */
    public String getUrl() {
        return url;
    }

    public void loadUrl(String url) {
        this.url = url;
        webView.loadUrl(url);
    }

    public void onDestroy() {
        // Cleared first so no callback reaches the owner while the view is torn down; the null
        // check makes a second call harmless.
        listener = null;
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
    }
}
