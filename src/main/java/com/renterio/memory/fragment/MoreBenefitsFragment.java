/*
 * Builds its view from the fragment_more_benefits layout, wires the toolbar's back icon to the
 * host activity, and loads the bundle's url into a WebView with JavaScript turned on. When each
 * page finishes loading, that page's title is written into the toolbar's title text.
 */
package com.renterio.memory.fragment;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;

/**
 * Web page of the "url" bundle entry (more benefits, banners, share pages), shown in the app with a
 * back toolbar; back steps through the page history first.
 */
public class MoreBenefitsFragment extends MemoryBaseFragment {
    private WebView webview;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_more_benefits;
    }

    @Override
    protected void initView() {
        // Declared final so the anonymous WebViewClient below can read it.
        final TextView title = (TextView) getView(R.id.title);
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseactivity.back();
            }
        });
        webview = (WebView) getView(R.id.web);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // Setting a client keeps link loads inside this WebView; onPageFinished also runs for
        // pages reached through goBack, so the title follows the history.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                title.setText(view.getTitle());
            }
        });
        webview.loadUrl(getBundle().getString("url"));
    }

    @Override
    public boolean onBackPress() {
        // webview is null until initView has run, hence the check; returning true reports the
        // press as used up by stepping back one page.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onBackPress();
    }
}
