/*
 * Bridge object called from page JavaScript. shareWXUrl shares a link with a title and description
 * to WeChat friends through WXUtils. If WeChat is not installed, it shows a toast instead. Note
 * that descrb is passed to the share helper first.
 */
package com.renterio.memory.ui.browser;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.renterio.memory.api.utils.WXUtils;
import com.frame.library.utils.ToastUtils;

public class CommonWebJs {

    private Context context;

    public CommonWebJs(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void shareWXUrl(String url, String title, String descrb) {
        if (!WXUtils.isWXInstall(context)) {
            ToastUtils.show(context, "未安装微信，无法进行分享！！");
            return;
        }
        WXUtils.getInstances().shareWXUrlFriend(descrb, url, title);
    }

}
