/*
 * Shows a web page in a full-size WebView added to the fragment's root layout, and sends the app's
 * HTTP headers with the request. The page is either a given "holiday_url" or a feedback page
 * picked by the bundle's type and extra query text. A "jsApi" bridge lets the page close the
 * fragment.
 */
package com.renterio.memory.viewPreseneter;

import android.graphics.Bitmap;
import androidx.collection.ArrayMap;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.calrinia.common.networklib.HttpUtil;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.fragment.FeedbackFragment;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class FeedbackViewPresenter extends AbstractMemoryBaseViewPresenter {

    private WebView webView;

    @Override
    public void init() {
        webView = new WebView(baseActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((LinearLayout) getView()).addView(webView, lp);
        webView.clearCache(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The same id, 300002, starts and ends the loading indicator for each page load.
                baseActivity.showLoding(300002, true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //隐藏加载进度
                baseActivity.dissLoding(300002);
                super.onPageFinished(view, url);
            }
        });

        // Page script calls jsApi.postMessage; the argument is ignored, and the fragment is closed
        // on the UI thread because bridge calls arrive off the main thread.
        webView.addJavascriptInterface(new FeedbackViewPresenter.JavaScriptInterface(), "jsApi");
        loadToData();
    }

    public class JavaScriptInterface {

        JavaScriptInterface() {
        }

        @JavascriptInterface
        public void postMessage(String mapStr) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    baseActivity.back(FeedbackFragment.class);
                }
            });
        }
    }


    private void loadToData() {
        ArrayMap<String, String> extraHeaders = new ArrayMap<>();
        // Each header name is copied with Headers.get, which returns the last value, so a name
        // repeated in the headers keeps only one value.
        Headers headers = HttpUtil.getInstance().getHeaders();
        List<String> keys = new ArrayList<>(headers.names());
        for (int i = 0; i < keys.size(); i++) {
            extraHeaders.put(keys.get(i), headers.get(keys.get(i)));
        }
        if (getBundle().containsKey("holiday_url")) {
            String url = getBundle().getString("holiday_url", "");
            webView.loadUrl(url, extraHeaders);
        } else {
            // The type defaults to 1 and the extra text is appended unchanged; for example, type 2
            // with extra "&x=1" ends the query with "type=2&x=1".
            String url = "http://api.example/index/feed_back?type=" + getBundle().getInt("feed_back_type", 1) + getBundle().getString("feed_back_extra", "");
            webView.loadUrl(url, extraHeaders);
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data, int flag) {

    }
}
