/*
 * Shows a web page in a WebView that is added at runtime to the presenter's LinearLayout root, and
 * lets the user share the page's current URL to WeChat, WeChat Moments or QQ. init reads the
 * TimeLineData from the bundle, builds the toolbar, the web view and the share dialog, and then
 * picks the share image, letting a "share_url" bundle value replace the one on the data. The
 * toolbar's right button opens the share dialog, whose callbacks hand shareImage, the data's title
 * and content, and webView.getUrl() to ShareUtil. When a ShareData event reports a finished share,
 * the presenter reports the page URL through getData. back tears the WebView down and leaves
 * webView null.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.graphics.Bitmap;
import androidx.collection.ArrayMap;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renterio.memory.EventBusData.ShareData;
import com.renterio.memory.R;
import com.renterio.memory.allInterface.ShareDialogListener;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.ShareUtil;
import com.renterio.memory.tool.ToolUtil;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ShareWebViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener, ShareDialogListener {
    private WebView webView;
    private Dialog shareDialog;
    private String shareImage;
    private Toolbar toolbar;
    /**
     * Toolbar text button; its click goes to onClick, which opens the share dialog.
     */
    private TextView right;
    /**
     * Set from the "detailData" bundle entry in initUI; supplies the URL that is first loaded,
     * plus the share title and content.
     */
    private TimeLineData data;


    @Override
    public void init() {
        // Registered for ShareData events here and again in onShow, and unregistered in onHide, so
        // onEventMainThread only runs while this screen is shown.
        EventBus.getDefault().register(this);
        initToolBar();
        initUI();
        initShareDialog();
        // data is only assigned inside initUI, so this read depends on initUI having run on the
        // line above.
        shareImage = data.getShareimage();
        if (getBundle().containsKey("share_url")) {
            shareImage = getBundle().getString("share_url");
        }
    }

    //初始化UI
    private void initUI() {
        // Must be read before loadToData at the end of this method dereferences data.
        data = (TimeLineData) getBundle().getSerializable("detailData");
        webView = new WebView(baseActivity);
        // The root view is cast to LinearLayout on the next line, so the layout's root has to be
        // one; the web view fills it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((LinearLayout) getView()).addView(webView, lp);
        //将缓存清除
        webView.clearCache(true);
        // JavaScript has to be on for the javascript:load() call made in onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextZoom(100);
        //覆写WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Only delegates to the default handling of JavaScript alerts.
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading indicator is keyed by 300002, and onPageFinished dismisses it with
                // the same key, so the two calls must use matching values.
                baseActivity.showLoding(300002, true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                baseActivity.dissLoding(300002);
                super.onPageFinished(view, url);
                // Sent once the page has finished loading, so its load function exists.
                view.loadUrl("javascript:load()");
            }
        });
        loadToData();
    }

    @Override
    public void onHide() {
        EventBus.getDefault().unregister(this);
        super.onHide();
    }

    //初始化分享弹窗
    private void initShareDialog() {
        if (shareDialog == null) {
            shareDialog = DialogUtil.initShareEventDialog(baseActivity, this, 1);
        }
    }

    /**
     * EventBus calls this on the main thread for each ShareData post while the presenter is
     * registered. Only events with isShareFinish true report the current page URL under flag 1037.
     */
    public void onEventMainThread(ShareData event) {
        if (event.isShareFinish()) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("url", webView.getUrl());
            getData(1037, map);
            // The award dialog appears only when the user realm's isActivity returns true.
            if (baseActivity.getMemoryApplication().getUserRealm().isActivity()) {
                DialogUtil.creatAwardDialog(baseActivity, R.drawable.award_01g).show();
            }
        }
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        right = (TextView) getView(R.id.right);
        right.setBackground(getResources().getDrawable(R.drawable.rdf438_radius40));
        right.setText(getResources().getString(R.string.time_line_detail_share));
        ((TextView) getView(R.id.title)).setText(getResources().getString(R.string.change_style_title));
        ((TextView) getView(R.id.title)).setTextColor(getResources().getColor(R.color.g464646));
        right.setOnClickListener(this);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    public void back() {
        // The client is detached first, so loading the blank page below fires neither the loading
        // indicator nor javascript:load().
        webView.setWebViewClient(null);
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        webView = null;
        baseActivity.back();
    }


    /**
     * Responses to getData, including the 1037 report, are ignored here.
     */
    @Override
    public void setData(Object data, int flag) {

    }

    @Override
    public void onShow() {
        // init already registered, so the check avoids registering twice on the first show.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When "ISBACK" is true, the start page is reloaded each time the screen shows again.
        if(getBundle().containsKey("ISBACK")&&getBundle().getBoolean("ISBACK")){
            loadToData();
        }
    }

    /**
     * Always loads data.getShareurl(), not the current URL, with an extra "ispre: android" request
     * header.
     */
    public void loadToData() {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("ispre", "android");
        webView.loadUrl(data.getShareurl(), extraHeaders);
    }

    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                shareDialog.show();
                break;
            default:
                break;
        }
    }


    @Override
    public void wxShareClick(Dialog dialog, int type) {
        if (ToolUtil.isWeixinAvilible(baseActivity)) {
            // The shared link is webView.getUrl(), which can differ from data.getShareurl() after
            // in-page navigation.
            new ShareUtil().share(baseActivity, shareImage, data.getSharetitle(), webView.getUrl(), Wechat.NAME, data.getSharecontent(), dialog, type);
        } else {
            showToast(baseActivity.getResources().getString(R.string.wx_not_install));
        }
    }

    @Override
    public void wxFriendsShareClick(Dialog dialog, int type) {
        new ShareUtil().share(baseActivity, shareImage, data.getSharetitle(), webView.getUrl(), WechatMoments.NAME, data.getSharecontent(), dialog, type);
    }

    /**
     * Left empty, so taps on this dialog entry do nothing; firendsClick below is the same.
     */
    @Override
    public void blogShareClick(Dialog dialog, int type) {

    }

    @Override
    public void qqhareClick(Dialog dialog, int type) {
        if (ToolUtil.isQQClientAvailable(baseActivity)) {
            new ShareUtil().share(baseActivity, shareImage, data.getSharetitle(), webView.getUrl(), QQ.NAME, data.getSharecontent(), dialog, type);
        } else {
            showToast(baseActivity.getResources().getString(R.string.qq_not_install));
        }
    }

    @Override
    public void firendsClick(Dialog dialog, int type) {

    }
}
