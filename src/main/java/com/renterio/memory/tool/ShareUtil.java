/*
 * Sends images and links to social platforms through ShareSDK, using Glide to download remote
 * images to local files when a share needs a file path. Each entry point builds a
 * Platform.ShareParams from a remote URL, a local path or a base64 data URI. Every platform share
 * ends in startShare, which attaches a listener, shares if the client is valid, then hides the
 * loading indicator keyed 1016 and dismisses the optional dialog. Download-first paths hand off to
 * ShareGetBitmapTarget, whose Glide callbacks finish the share or fall back to a webpage share,
 * and whose share type -1 means the system chooser instead of a platform.
 */
package com.renterio.memory.tool;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import androidx.collection.ArrayMap;
import android.util.Base64;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.fragment.SafeFragment;
import com.renterio.memory.api.glide.GlideApp;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import javax.annotation.Nullable;

public class ShareUtil {

    /**
     * A string starting with this prefix is treated as a data URI, and sharePre decodes it to a
     * cache file on a background thread.
     */
    private static final String DATA_HEAD = "data:";

    private static final String HTTP_HEAD = "http";

    /**
     * The what value of the Message objects built in the listener callbacks, where arg1 is 1 for
     * complete, 2 for error and 3 for cancel.
     */
    private static final int MSG_ACTION = 2;

    /**
     * Picks the URL from the attachment, then dispatches on the clicked view id. The three
     * platform ids first check that the client app is installed and only toast if it is not. The
     * beautify id downloads the file and opens the system chooser, and any other id does nothing.
     */
    public static void shareSingleAttach(MemoryBaseActivity baseActivity,int type,ImageDataRealm shareData) {

        String url = shareData.getDownkey();
        // For attach type 10 the video_pre_down value replaces the download key as the shared URL.
        if (shareData.getAttach_type() == 10) {
            url = shareData.getVideo_pre_down();
        }
        switch (type) {
            case R.id.wx:
                //微信好友
                if (!ToolUtil.isWeixinAvilible(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.wx_not_install);
                    break;
                }
                // The dialog is null, so startShare has nothing to dismiss, and shareLocationImg
                // shows the loading indicator only when the URL starts with the http prefix.
                shareLocationImg(baseActivity,  url, Wechat.NAME, Platform.SHARE_IMAGE, null);
                break;
            case R.id.friends:
                //微信朋友圈
                if (!ToolUtil.isWeixinAvilible(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.wx_not_install);
                    break;
                }
                shareLocationImg(baseActivity,  url, WechatMoments.NAME, Platform.SHARE_IMAGE, null);

                break;
            case R.id.qq:
                if (!ToolUtil.isQQClientAvailable(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.qq_not_install);
                    break;
                }
                shareLocationImg(baseActivity,  url, QQ.NAME, Platform.SHARE_IMAGE, null);

                break;

            case R.id.beautify:
                // The file is fetched first and handed to the system chooser (share type -1).
                baseActivity.showLoding(1016,true);
                // The loading indicator is shown before the download. The target is built with
                // type -1 and no dialog, so onResourceReady or onLoadFailed must hide it.
                GlideApp.with(baseActivity)
                        .asFile()
                        .load(url)
                        .into(new ShareGetBitmapTarget(baseActivity, null, null, Wechat.NAME, null, -1));
                break;
            default:
                break;
        }
    }

    /**
     * Shares a single image. A path with the http prefix becomes an image URL and also shows the
     * loading indicator, while any other path is set as a local image path. The path must not be
     * null because startsWith is called on it, and the type is passed through to setShareType
     * unchanged.
     */
    public static void shareLocationImg(final MemoryBaseActivity activity, String path,String sharename,int type,final Dialog dialog) {
        Platform platform = ShareSDK.getPlatform(sharename);
        Platform.ShareParams  sp = new Platform.ShareParams();
        if (path.startsWith(HTTP_HEAD)){
            activity.showLoding(1016,true);
            sp.setImageUrl(path);
        }else {
            sp.setImagePath(path);
        }
        sp.setText(activity.getResources().getString(R.string.appname));
        sp.setShareType(type);
        startShare(activity,platform,sp,dialog);
    }

    /**
     * Builds a webpage share with a fixed thumbnail URL, the given title and content, and the link
     * set both as Url and TitleUrl. No loading indicator is shown here, but startShare still calls
     * dissLoding.
     */
    public static void shareApp(final MemoryBaseActivity activity, String title,String url ,String sharename,
                                String content ,final Dialog dialog) {
        Platform platform = ShareSDK.getPlatform(sharename);
        Platform.ShareParams  sp = new Platform.ShareParams();
        sp.setImageUrl("http://mobile.media.example/public/img/share/app_share.png");
         sp.setTitle(title);
        sp.setText(content);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitleUrl(url);

        startShare(activity, platform, sp, dialog);
    }

    /**
     * The listener is set before share is called so that this call's callbacks reach it. Once
     * platform.share returns, whatever the outcome, the indicator is hidden and the dialog
     * dismissed, without waiting for any callback.
     */
    private static void startShare(MemoryBaseActivity baseActivity,Platform platform,Platform.ShareParams sp,final Dialog dialog) {
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int i) {
                // Callbacks for the two Wechat platform names skip the Message entirely. Others
                // fill arg1 with 3, arg2 with the action code and obj with the platform.
                if (!platform.getName().equals(Wechat.NAME) && !platform.getName().equals(WechatMoments.NAME)){
                    Message msg = new Message();
                    msg.what = MSG_ACTION;
                    msg.arg1 = 3;
                    msg.arg2 = i;
                    msg.obj = platform;
                }

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (!platform.getName().equals(Wechat.NAME) && !platform.getName().equals(WechatMoments.NAME)){
                    Message msg = new Message();
                    msg.what = MSG_ACTION;
                    msg.arg1 = 1;
                    msg.arg2 = i;
                    msg.obj = platform;
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (!platform.getName().equals(Wechat.NAME) && !platform.getName().equals(WechatMoments.NAME)){
                    Message msg = new Message();
                    msg.what = MSG_ACTION;
                    msg.arg1 = 2;
                    msg.arg2 = i;
                    // Unlike the other two callbacks, the error Message carries the throwable in
                    // obj rather than the platform.
                    msg.obj = throwable;
                }
            }
        });
        // 执行分享
        if (platform.isClientValid()) {
            platform.share(sp);  //执行图文分享
        } else {
            ToastUtils.showToast(baseActivity,"您还没有安装微信哦！");
        }
        // This runs even when the client is not valid, so every path that showed the indicator and
        // reaches startShare also clears it here.
        baseActivity.dissLoding(1016);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * When a user is stored, sharing needs both a WeChat name and a phone. If either is empty the
     * passed dialog is dismissed (so it must be non-null here) and a two-button prompt appears
     * whose rbtn opens SafeFragment, and the method returns without sharing. With no stored user
     * the checks are skipped.
     */
    public void share(final MemoryBaseActivity activity,String imageUrl, String title,String url ,String shareName,String content, final Dialog dialog,final int type,String wxPath) {

        //1、 判断是否是登陆状态
        if (ApplicationManager.getInstants().getUserRealm() != null) {
            if (ToolUtil.isEmpty(ApplicationManager.getInstants().getUserRealm().getWxname())) {
                dialog.dismiss();
                DialogUtil.createNomalTwoBtnHideDialog(activity, "请先绑定微信再进行分享/共有", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.rbtn:
                                activity.add(SafeFragment.class);
                                break;
                        }
                    }
                }).show();
                return;
            }

            // The phone check runs only after the WeChat name passes, so at most one prompt is
            // shown per call.
            if (ToolUtil.isEmpty(ApplicationManager.getInstants().getUserRealm().getPhone())) {
                dialog.dismiss();
                DialogUtil.createNomalTwoBtnHideDialog(activity, "请先绑定手机再进行分享/共有", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.rbtn:
                                activity.add(SafeFragment.class);
                                break;
                        }
                    }
                }).show();
                return;
            }
        }


        // getNowFragment must return an AbstractMemoryBaseFragment or null, or this cast throws.
        // For type 2 the share URL is reported through getData before the share starts.
        AbstractMemoryBaseFragment baseFragment = (AbstractMemoryBaseFragment)activity.getNowFragment();
        ArrayMap<String,String> map = new ArrayMap<>();
        map.put("url",url);
        if(type==2 && null!= baseFragment){

            baseFragment.getData(1050,map);

        }
        sharePre(activity,imageUrl,title,url,shareName,content,dialog,wxPath);


    }
    /**
     * Shows the loading indicator, then takes one of three routes. A data URI is decoded to a
     * cache file on a new thread. A Wechat or WechatMoments share downloads the image to a file
     * through ShareGetBitmapTarget. Any other platform is shared directly from the URL or path.
     */
    public void sharePre(final MemoryBaseActivity activity,final String imageUrl, final String title,final String url ,final String shareName,final String content,final Dialog dialog,final String wxPath) {
        activity.showLoding(1016,true);
        if (imageUrl.startsWith(DATA_HEAD)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Platform platform = ShareSDK.getPlatform(shareName);
                    final Platform.ShareParams sp = new Platform.ShareParams();
                    // A fixed file name means each data-URI share replaces the previous file, and
                    // it is deleted and recreated before writing.
                    String filePath = activity.getExternalCacheDir().getPath() + "/share.jpg";
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    try { file.createNewFile(); } catch (Exception e) {}
                    // Both outcomes return to the UI thread through runOnUiThread before touching
                    // the dialog, the toast or startShare. On failure the indicator is hidden
                    // there, because startShare is never reached.
                    if (generateImage(filePath, imageUrl)) {
                        sp.setImagePath(filePath);
                        sp.setShareType(Platform.SHARE_IMAGE);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startShare(activity, platform, sp, dialog);
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.dissLoding(1016);
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastUtils.showToast(activity, "分享失败");
                            }
                        });
                    }
                }
            }).start();
        } else {
            if (shareName.equals(Wechat.NAME) || shareName.equals(WechatMoments.NAME) ) {
                    ShareGetBitmapTarget target = new ShareGetBitmapTarget(activity,title,url,shareName,content,dialog);
                // A non-null wxPath switches the target's share type to SHARE_WXMINIPROGRAM, and a
                // null one leaves the default webpage type.
                target.setWxPath(wxPath);
                    GlideApp.with(activity)
                            .asFile()
                            .load(imageUrl)
                            .into(target);
            } else {
                final Platform platform = ShareSDK.getPlatform(shareName);
                final Platform.ShareParams sp = new Platform.ShareParams();
                if (imageUrl.startsWith(HTTP_HEAD)) {
                    sp.setImageUrl(imageUrl);
                } else {
                    sp.setImagePath(imageUrl);
                }
                // A null url gives an image-only share, and any non-null url, even an empty one,
                // gives a webpage share with title and content.
                if(url==null) {
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else {
                    sp.setTitle(title);
                    sp.setText(content);
                    sp.setUrl(url);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitleUrl(url);
                }
                startShare(activity, platform, sp,dialog);
            }
        }
    }

    /**
     * A Glide target that receives the downloaded file and completes the share with its stored
     * settings. shareType -1 selects the system chooser, and any other value is passed to
     * ShareSDK.
     */
    public static class ShareGetBitmapTarget extends SimpleTarget<File> {

        private MemoryBaseActivity baseActivity;

        private String title;

        private String content;

        private String url;

        private String shareName;

        private Dialog dialog;

        /**
         * Defaults to SHARE_WEBPAGE. The int constructor overrides it, and a later setWxPath with
         * a non-null path overrides it again with SHARE_WXMINIPROGRAM.
         */
        private int shareType = Platform.SHARE_WEBPAGE;

        private String wxPath = null;

        /**
         * Leaves dialog null; it is used with type -1 for the chooser route.
         */
        ShareGetBitmapTarget(MemoryBaseActivity baseActivity,String title,String url,String sharename,String content,int type) {
            this.title = title;
            this.url = url;
            this.shareName = sharename;
            this.content = content;
            this.baseActivity = baseActivity;
            this.shareType = type;
        }

        /**
         * Keeps the default webpage type unless setShareType or setWxPath changes it afterwards.
         */
        ShareGetBitmapTarget(MemoryBaseActivity baseActivity,String title,String url,String sharename,String content,Dialog dialog) {
            this.title = title;
            this.url = url;
            this.shareName = sharename;
            this.content = content;
            this.baseActivity = baseActivity;
            this.dialog = dialog;
        }

        /**
         * Whichever of this and setWxPath runs last decides the type.
         */
        void setShareType(int type) {
            this.shareType = type;
        }

        void setWxPath(String path){
            wxPath = path;
            if(wxPath!=null){
                this.shareType=Platform.SHARE_WXMINIPROGRAM;

            }
        }

        @Override
        public void onResourceReady(File resource, Transition<? super File> transition) {
            try {
                if (shareType == -1) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(resource));
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    baseActivity.startActivity(Intent.createChooser(shareIntent, "分享到"));
                    baseActivity.dissLoding(1016);
                } else {
                    Platform platform = ShareSDK.getPlatform(shareName);
                    Platform.ShareParams sp = new Platform.ShareParams();

                    sp.setImagePath(resource.getAbsolutePath());

                    if(url==null) {
                        if(shareType == Platform.SHARE_EMOJI) {
                            sp.setShareType(Platform.SHARE_EMOJI);
                        } else {
                            sp.setShareType(Platform.SHARE_IMAGE);
                        }

                    } else {
                        sp.setTitle(title);
                        sp.setText(content);
                        sp.setUrl(url);
                        if(wxPath!=null){
                            sp.setWxPath(wxPath);
                        }
                        sp.setShareType(shareType);
                    }

                    startShare(baseActivity, platform, sp,dialog);
                }
            } catch (Exception e){
                baseActivity.dissLoding(1016);
                ToastUtils.showToast(baseActivity, "分享失败");
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            try {
                if (shareType == -1) {
                    baseActivity.dissLoding(1016);
                    ToastUtils.showToast(baseActivity, "分享失败");
                } else {
                    Platform platform = ShareSDK.getPlatform(shareName);
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImageUrl("http://www.media.example/app108.png");
                    sp.setTitle(title);
                    sp.setText(content);
                    sp.setUrl(url);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    startShare(baseActivity, platform, sp,dialog);
                }
            } catch (Exception e){
                baseActivity.dissLoding(1016);
                ToastUtils.showToast(baseActivity, "分享失败");
            }
        }

    }

    /**
     * Splits the string on commas and base64-decodes the second piece, which is the part after the
     * data URI header, then writes the bytes to filePath. Try-with-resources closes the stream.
     * Any exception returns false, for example a string with no comma (index out of bounds),
     * invalid base64 or a write error.
     */
    private static boolean generateImage(String filePath, String imgStr) {
        try {
            String[] base64 = imgStr.split(",");
            byte[] bitmapArray;
            bitmapArray = Base64.decode(base64[1], Base64.DEFAULT);
            try (OutputStream out = new FileOutputStream(filePath)) {
                out.write(bitmapArray);
                out.flush();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
