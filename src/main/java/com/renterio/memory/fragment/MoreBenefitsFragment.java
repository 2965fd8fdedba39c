package com.renterio.memory.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;

/**
 * Web page opened from banners, leads and the "more benefits" buttons: shows the page whose
 * address is the bundle's "url", with links followed inside the page.
 */
public class MoreBenefitsFragment extends MemoryBaseFragment {
    private WebView webview;

    @Override
    protected int getViewLayoutId() {
        return R.layout.demo_webview;
    }

    @Override
    protected void initView() {
        webview = (WebView) getView(R.id.web);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getBundle().getString("url"));
    }

    /**
     * Back goes to the previous page of the site first, and leaves the screen from its first page.
     */
    @Override
    public boolean onBackPress() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onBackPress();
    }
}
