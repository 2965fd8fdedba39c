/*
 * Sends WeChat sign-in and share requests through one IWXAPI object, created lazily with the
 * application context and registered under APP_ID. authLoginWx requests the user-info scope. Link
 * and image shares all end in send, which builds a single request with a time-based transaction id
 * and a target scene. This class does not handle WeChat's replies.
 */
package com.renterio.memory.api.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.renterio.memory.ui.MemoryApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in and sharing through the WeChat SDK's API object, registered under the app's
 * WeChat id. Callers ask isWXInstall first.
 */
public class WXUtils {
    /** The app's WeChat id, as WxLoginTokenRequest sends it. */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static WXUtils instances;
    private final IWXAPI api;

    private WXUtils(Context context) {
        // The true argument asks the SDK to check the app's signature; registerApp then ties the
        // object to APP_ID so WeChat accepts its requests.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static synchronized WXUtils getInstances() {
        if (instances == null) {
            instances = new WXUtils(MemoryApplication.getContext());
        }
        return instances;
    }

    public static boolean isWXInstall(Context context) {
        // Builds a throwaway API object on each call, so the check works even before getInstances
        // has run.
        return WXAPIFactory.createWXAPI(context, APP_ID, true).isWXAppInstalled();
    }

    /** WeChat sign-in; WeChat answers with the code to its callback screen. */
    public void authLoginWx() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns this state value with the code, so the reply can be matched to this
        // request.
        req.state = "memory_wx_login";
        api.sendReq(req);
    }

    public void shareWXUrlFriend(String url, String title, String description) {
        shareUrl(url, title, description, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWXUrlCircle(String url, String title, String description) {
        shareUrl(url, title, description, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** scene 0: a friend, 1: moments. */
    public void shareWxImg(Bitmap bitmap, int scene) {
        // Only scene 1 goes to moments; any other value, for example 0 or 2, goes to a single
        // chat.
        send(new WXMediaMessage(new WXImageObject(bitmap)), scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
    }

    private void shareUrl(String url, String title, String description, int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        send(message, scene);
    }

    private void send(WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as text, serves as the transaction id that WeChat
        // echoes in its response; two sends within the same millisecond would share an id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
