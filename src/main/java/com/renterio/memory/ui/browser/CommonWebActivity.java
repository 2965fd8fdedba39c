/*
 * Displays a web page whose URL and title come from the intent extras "txt" and "title".
 * WebSonicAttrsUtils configures the WebView and reports progress, errors and page titles back to
 * this activity. initView wires the WebView, exposes CommonWebJs to page scripts and starts the
 * refresh indicator. onRefresh reloads the page, and reaching full progress stops the indicator.
 */
package com.renterio.memory.ui.browser;

import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.utils.sonic.WebSonicAttrsUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeActivity;
import com.frame.library.utils.ToastUtils;

/**
 * 通用 web 展示网页
 */
public class CommonWebActivity extends BaseSwipeActivity implements WebSonicAttrsUtils.OnWebClientsListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.web_view)
    WebView webView;


    private String url;
    private String title;
    private WebSonicAttrsUtils attrsUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("txt");
        // A missing title clears the title bar text rather than leaving it blank and unset.
        if (!TextUtils.isEmpty(title)) {
            navigationView.setTvTitle(title);
        } else {
            navigationView.setTvTitle("");
        }
        // An empty URL ends the screen before the refresh layout or web helpers are created.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, "链接错误！！");
            finish();
            return;
        }
        bindRefreshLayout(R.id.refresh_layout);

        attrsUtils = new WebSonicAttrsUtils();
        attrsUtils.initWebAttrs(webView, url);
        attrsUtils.setOnWebClientListener(this);

        // Methods of CommonWebJs annotated with @JavascriptInterface become callable from the
        // page's JavaScript under the name "SJCloudDisk".
        webView.addJavascriptInterface(new CommonWebJs(this), "SJCloudDisk");
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // Prefers the URL held by attrsUtils and falls back to the intent's URL only when that is
        // empty.
        if (!TextUtils.isEmpty(attrsUtils.getUrl())) {
            attrsUtils.loadUrl(attrsUtils.getUrl());
        } else {
            attrsUtils.loadUrl(url);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // Progress reports arrive in steps; only a value of 100 or more stops the refresh
        // indicator.
        if (newProgress >= 100) {
            stopRefresh();
        }
    }

    @Override
    public void onWebError(String error) {
        ToastUtils.show(this, error);
    }

    @Override
    public void onReceivedTitle(String title) {
        logger.test_i("onReceivedTitle : ", String.valueOf(title));
        // Empty page titles are ignored so that the intent's title stays visible.
        if (!TextUtils.isEmpty(title)) {
            navigationView.setTvTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // attrsUtils is null when initView finished early because of a bad URL.
        if (attrsUtils != null) {
            attrsUtils.onDestroy();
            attrsUtils = null;
        }
    }

}
