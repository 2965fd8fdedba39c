/*
 * Shows a web page in a WebView under a toolbar with a back arrow. initView sets up the toolbar,
 * reads the page address from the fragment's argument bundle under the key "url", turns on
 * JavaScript, loads the page, and installs a client that keeps every followed link in the same
 * WebView.
 */
package com.renterio.memory.fragment;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;

/**
 * 模块 : 网页展示fragment
 */

public class DesignationFragment extends MemoryBaseFragment {
    private Toolbar toolbar;

    private WebView webView;
    /**
     * Address to load. It keeps its initial value when the bundle has no "url" entry.
     */
    private String url = "";

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView() {
        initToolBar();

        if (getBundle().containsKey("url")) {
            url = getBundle().getString("url");
        }
        webView = getView(R.id.webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.loadUrl(url);
        // Loading the link here and returning true keeps navigation inside this WebView instead of
        // letting the system open it elsewhere.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
    }

    private void initToolBar() {
        toolbar = getView(R.id.toolbar);
        if (toolbar != null) {
            baseactivity.setSupportActionBar(toolbar);
        }
        baseactivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        // The back arrow leaves this screen through the host activity's back().
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseactivity.back();
            }
        });
    }
}
