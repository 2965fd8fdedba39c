/*
 * Shows a fixed web page in a WebView with JavaScript enabled, under a toolbar whose back arrow
 * calls the host activity's back(). initView builds the toolbar first, then finds the WebView,
 * loads the page, and installs a client that opens tapped links in the same view. The title shows
 * the setting_about string and uses this fragment as its click listener, whose handler is empty.
 */
package com.renterio.memory.fragment;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;

public class AboutFragment extends MemoryBaseFragment implements View.OnClickListener {

    private Toolbar toolbar;

    private TextView title;

    private TextView right;

    private WebView webView;

    /**
     * This is the single address loaded in initView, and it is loaded before the WebViewClient is
     * installed.
     */
    private String url = "http://www.app.example/V3/Index/info";

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView() {
        initToolBar();
        webView = (WebView) getView(R.id.webView);
        // JavaScript is enabled before loadUrl, so scripts on the first page can already run.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(url);
        //当加载的网页需要重定向的时候就需要重写这个方法。
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urls) {

                //重写此方法表明点入网页内的链接由自己处理。
                view.loadUrl(urls);
                return true;
            }
        });
    }

    private void initToolBar() {
        toolbar = (Toolbar)getView(R.id.toolbar);
        title = (TextView)getView(R.id.title);
        title.setText(getResources().getString(R.string.setting_about));
        title.setTextColor(getResources().getColor(R.color.g424242));
        title.setOnClickListener(this);
        if (toolbar != null) {
            baseactivity.setSupportActionBar(toolbar);
        }
        // Turns off the action bar's own title, so the heading comes only from the title TextView.
        baseactivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseactivity.back();
            }
        });
    }
    @Override
    public void onClick(View v) {

    }
}
