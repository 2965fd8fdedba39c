/*
 * Shows a web page from the bundle's "url" in a JavaScript-enabled WebView, with a Share button
 * that opens a share dialog and a QR option that renders the same url as a QR image. initView
 * reads the url, sets up the toolbar, loads the page and builds both dialogs, and onClick then
 * routes the toolbar and dialog buttons. The QR bitmap is built on a background thread and handed
 * to the UI thread to set on the image view. Going back returns a bundle with "showDialog" true
 * through resultBack.
 */
package com.renterio.memory.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.ImageUtil;
import com.renterio.memory.util.QRCodeUtil;
import com.renterio.memory.util.SystemUtil;

/**
 * 网页展示，可分享并生成二维码
 */

public class CompanyCommonFragment extends MemoryBaseFragment implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView title;
    private TextView right;
    private WebView webView;
    private String url;
    private Dialog dialog;
    private Dialog code2Dialog;
    private View code_2d_dialog;
    private ImageView code_2d_img;
    private TextView  save_2d_code;
    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView() {
        // url stays null when the key is missing, and then no page is loaded.
        if(getBundle().containsKey("url")){
            url = getBundle().getString("url");
        }
        initToolBar();
        webView = (WebView) getView(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if(url!=null)
            webView.loadUrl(url);
        // Returning true after loadUrl keeps each followed link inside this WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Both dialogs are built here because onClick uses dialog and code2Dialog without null
        // checks.
        initCode2dDialog();
        initDialog();
    }
    private void initDialog(){
        // The fragment is the dialog's click listener, so its share options reach onClick.
        dialog = DialogUtil.initshareCompanyDialog((MainActivity)baseactivity,this);
    }
    private void initCode2dDialog(){
        code2Dialog = DialogUtil.initCompanyCode2Dialog((MainActivity)baseactivity);
        code_2d_dialog =code2Dialog.findViewById(R.id.code_2d_dialog);
        code_2d_img = (ImageView)code2Dialog.findViewById(R.id.code_2d_img);
    }
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        right = (TextView) getView(R.id.right);
        // right becomes the Share button; tapping it reaches onClick and shows the share dialog.
        right.setBackground(baseactivity.getResources().getDrawable(R.drawable.bg_w_rb52825_radius10));
        right.setTextColor(baseactivity.getResources().getColor(R.color.rb52825));
        right.setText(baseactivity.getResources().getText(R.string.time_line_detail_share));
        right.setOnClickListener(this);
        if (toolbar != null) {
            baseactivity.setSupportActionBar(toolbar);
        }
        baseactivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation returns a result bundle with showDialog set to true through
                // resultBack instead of calling back().
                Bundle bundle = new Bundle();
                bundle.putBoolean("showDialog",true);
                baseactivity.resultBack(bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The QR dialog is shown before its bitmap exists, so the image fills in once the
            // background thread finishes.
            case R.id.code_2d:
                dialog.dismiss();
                code2Dialog.show();
                created2dCode(url);
                break;
            // These share options only close the share dialog.
            case R.id.weixin:
                dialog.dismiss();
                break;
            case R.id.qq:
                dialog.dismiss();
                break;
            case R.id.right:
                dialog.show();
                break;
            case R.id.friend:
                dialog.dismiss();
                break;
        }
    }
    /**
     * Builds a QR image of url, 150 dp on each side with the app logo passed in, on a new thread
     * so encoding stays off the UI thread. The ImageView is touched only through runOnUiThread,
     * and a null bitmap leaves the image unchanged.
     */
    private void created2dCode(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = QRCodeUtil.createQRImage(url,SystemUtil.dip2px(baseactivity,150),SystemUtil.dip2px(baseactivity,150), ImageUtil.drawableToBitamp(baseactivity.getResources().getDrawable(R.drawable.app_logo)));
                if (bitmap != null) {
                    baseactivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            code_2d_img.setImageBitmap(bitmap);
                        }
                    });

                }
            }
        }).start();
    }
}
