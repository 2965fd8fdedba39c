/*
 * Shares web pages, images and the app icon through ShareSDK platforms, showing a loading state
 * via showLoding(1034) and clearing it via dissLoding(1034). For WeChat targets and the system
 * chooser (share type -1), a remote image is first downloaded to a file by Glide into a
 * ShareGetBitmapTarget. That target builds the share parameters from the local file, or opens the
 * chooser. Other platforms receive the image URL or local path directly. Each ShareSDK path ends
 * in startShare, which attaches a result listener, shares if the client app is valid, then clears
 * the loading state and the optional dialog. A completed WeChat share is posted as a ShareData
 * event on the Rong EventBus.
 */
package com.renterio.memory.util;

import com.renterio.memory.tool.ToolUtil;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import androidx.collection.ArrayMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renterio.memory.EventBusData.ShareData;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.data.ImageData;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

public class ShareUtil {
    /**
     * Value placed in the what field of the Messages the platform listener builds for non-WeChat
     * results.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;

    /**
     * 启动分享
     */
    public void share(final MemoryBaseActivity activity, String imageUrl, String title, String url, String sharename, String content, Dialog dialog) {
        // Loading is shown before branching; it is cleared later in startShare or in the download
        // target's callbacks.
        activity.showLoding(1034, true);
        // WeChat shares use a downloaded local copy of the image. The target is built with the
        // dialog constructor, so its share type stays SHARE_WEBPAGE, and a failed download falls
        // back to a fixed icon URL.
        if (sharename.equals(Wechat.NAME) || sharename.equals(WechatMoments.NAME)) {
            Glide.with(activity)
                    .load(imageUrl)
                    .downloadOnly(new ShareGetBitmapTarget(activity, title, url, sharename, content, dialog));
        } else {
            Platform platform = ShareSDK.getPlatform(sharename);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setImageUrl(imageUrl);
            sp.setTitle(title);
            sp.setText(content);
            sp.setUrl(url);
            // The same link is set as both the page URL and the title URL.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitleUrl(url);
            startShare(activity, platform, sp, dialog);
        }


    }

    /**
     * Only type 2 reports to the current fragment, via getData(1036) with a map holding the URL;
     * any other type goes straight to the plain share.
     */
    public void share(MemoryBaseActivity activity, String imageUrl, String title, String url, String sharename, String content, Dialog dialog , int type) {
        // 1 代表是故事分享 2 代表习作分享
        MemoryBaseFragment baseFragment = (MemoryBaseFragment) activity.getNowFragment();

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("url", url);
        switch (type) {
            case 1:  // 故事分享的打点处理
                break;
            case 2:  // 心声的打点处理
                if (baseFragment != null) {
                    baseFragment.getData(1036, map);
                }
                break;
        }
        share(activity, imageUrl, title, url, sharename, content, dialog);
    }

    /**
     * 应用分享
     *
     * @param activity
     * @param bitmap
     * @param title
     * @param url
     * @param sharename
     * @param content
     */
    public void shareApp(MemoryBaseActivity activity, Bitmap bitmap, String title, String url, String sharename, String content, Dialog dialog) {
        // When a current fragment exists, getData(1031) is called before the share starts.
        MemoryBaseFragment baseFragment = (MemoryBaseFragment) activity.getNowFragment();
        if (baseFragment != null) {
            baseFragment.getData(1031);
        }
        Platform platform = ShareSDK.getPlatform(sharename);
        Platform.ShareParams sp = new Platform.ShareParams();
        // The bitmap and a fixed icon URL are both set on the parameters.
        sp.setImageData(bitmap);
        sp.setImageUrl("http://www.share.example/icon.png");
        sp.setTitle(title);
        sp.setText(content);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitleUrl(url);
        startShare(activity, platform, sp, dialog);
    }


    public void shareSingleAttach(MemoryBaseActivity baseActivity, final int type, final ImageData shareData) {
        // Defaults to the attachment's download key; attachment type 10 uses the video preview key
        // instead.
        String url = shareData.getDownkey();
        // 视频附件分享预览图
        if (shareData.getAttachType() == 10) {
            url = shareData.getVideo_pre_down();
        }
        // type is a clicked view id. The WeChat and QQ cases first check that the client is
        // installed and show a toast otherwise. share_more passes an empty platform name with type
        // -1, which shareLocationImg routes to the system chooser when the path is remote.
        switch (type) {
            case R.id.weixin:
                if (!ToolUtil.isWeixinAvilible(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.wx_not_install);
                } else {
                    new ShareUtil().shareLocationImg(baseActivity, url, Wechat.NAME, Platform.SHARE_IMAGE, null);
                }
                break;
            case R.id.firend:
                if (!ToolUtil.isWeixinAvilible(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.wx_not_install);
                } else {
                    new ShareUtil().shareLocationImg(baseActivity, url, WechatMoments.NAME, Platform.SHARE_IMAGE, null);
                }
                break;
            case R.id.qq:
                if (!ToolUtil.isQQClientAvailable(baseActivity)) {
                    ToastUtils.showToast(baseActivity, R.string.qq_not_install);
                } else {
                    new ShareUtil().shareLocationImg(baseActivity, url, QQ.NAME, Platform.SHARE_IMAGE, null);
                }
                break;
            case R.id.share_more:
                new ShareUtil().shareLocationImg(baseActivity, url, "", -1, null);
                break;
        }
    }


    /**
     * 分享附件
     *
     * @param baseActivity
     * @param path
     * @param sharename
     * @param type         -1是其它形式的分享
     */
    public void shareLocationImg(final MemoryBaseActivity baseActivity, String path, String sharename, int type, Dialog dialog) {
        // The platform is looked up before branching, though the download route does not use it.
        Platform platform = ShareSDK.getPlatform(sharename);
        Platform.ShareParams sp = new Platform.ShareParams();
        // A prefix check of "http" also covers "https"; any other path is treated as a local file.
        if (path.startsWith("http")) {
            baseActivity.showLoding(1034, true);
            // WeChat and the empty-name chooser case need a local file. The method returns here
            // because the download finishes asynchronously and the target continues the share from
            // there.
            if (sharename.equals(Wechat.NAME) || sharename.equals(WechatMoments.NAME) || sharename.equals("")) {
                Glide.with(baseActivity).load(path)
                        .downloadOnly(new ShareGetBitmapTarget(baseActivity, "", "", sharename, "", type));
                return;
            } else {
                sp.setImageUrl(path);
            }
        } else {
            sp.setImagePath(path);
        }

        // The caller's type is applied to both the remote-URL and local-path cases, for example
        // SHARE_IMAGE from shareSingleAttach.
        sp.setShareType(type);

        startShare(baseActivity, platform, sp, dialog);
    }


    private void startShare(MemoryBaseActivity baseActivity, Platform platform,
                            Platform.ShareParams sp, Dialog dialog) {
        // A null platform clears loading, shows a failure toast and dismisses the dialog before
        // any listener is attached.
        if (platform == null) {
            baseActivity.dissLoding(1034);
            ToastUtils.showToast(baseActivity, "分享失败");
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        // WeChat errors and cancels are ignored, and a WeChat completion posts ShareData(true).
        // For other platforms a Message is built with arg1 set to 1, 2 or 3 for complete, error or
        // cancel, and arg2 set to the action or code.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(final Platform platform, int i, Throwable throwable) {
                if (!platform.getName().equals(Wechat.NAME) && !platform.getName().equals(WechatMoments.NAME)) {
                    Message msg = new Message();
                    msg.what = MSG_ACTION_CCALLBACK;
                    msg.arg1 = 2;
                    msg.arg2 = i;
                    msg.obj = throwable;


                }
            }

            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
                if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
                    EventBus.getDefault().post(new ShareData(true));
                } else {
                    Message msg = new Message();
                    msg.what = MSG_ACTION_CCALLBACK;
                    msg.arg1 = 1;
                    msg.arg2 = action;
                    msg.obj = platform;


                }
            }

            @Override
            public void onCancel(final Platform platform, int i) {
                if (!platform.getName().equals(Wechat.NAME) && !platform.getName().equals(WechatMoments.NAME)) {
                    Message msg = new Message();
                    msg.what = MSG_ACTION_CCALLBACK;
                    msg.arg1 = 3;
                    msg.arg2 = i;
                    msg.obj = platform;

                }
            }
        });
        // Nothing is shared when the client app is not valid, but the loading state and dialog are
        // still cleared below.
        if (platform.isClientValid()) {
            platform.share(sp);
        }


        // Loading is cleared as soon as share() returns, not when the listener later fires.
        baseActivity.dissLoding(1034);

        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * A non-static inner class, so it can call the outer startShare; it carries every value needed
     * to finish the share after Glide delivers the file.
     */
    public class ShareGetBitmapTarget extends SimpleTarget<File> {
        private String title = "";
        private String url = "";
        private String sharename = "";
        private String content = "";
        private MemoryBaseActivity baseActivity;
        private Dialog dialog;
        /**
         * Stays SHARE_WEBPAGE with the dialog constructor; the int constructor overwrites it, with
         * -1 selecting the system chooser.
         */
        private int shareType = Platform.SHARE_WEBPAGE ;

        public ShareGetBitmapTarget(MemoryBaseActivity baseActivity, String title, String url, String sharename, String content , int type) {
            this.title = title;
            this.url = url;
            this.sharename = sharename;
            this.content = content;
            this.baseActivity = baseActivity;
            this.shareType = type ;
        }

        public ShareGetBitmapTarget(MemoryBaseActivity baseActivity, String title, String url, String sharename, String content, Dialog dialog) {
            this.title = title;
            this.url = url;
            this.sharename = sharename;
            this.content = content;
            this.baseActivity = baseActivity;
            this.dialog = dialog;
        }

        @Override
        public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
            try {
                // Type -1 sends the downloaded file with ACTION_SEND through a chooser titled
                // "分享到"; the new-task flag lets the chooser start from the stored activity.
                if(shareType == -1){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(resource));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //设置读权限
                    intent.setType("image/*");
                    baseActivity.startActivity(Intent.createChooser(intent, "分享到"));
                    baseActivity.dissLoding(1034);
                }else{
                    Platform platform = ShareSDK.getPlatform(sharename);
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // The downloaded file's absolute path is shared, so the platform reads the
                    // image locally.
                    sp.setImagePath(resource.getAbsolutePath());
                    sp.setTitle(title);
                    sp.setText(content);
                    sp.setUrl(url);
                    sp.setShareType(shareType);
                    startShare(baseActivity, platform, sp, dialog);
                }

            } catch (Exception e) {
                // Any exception in either branch clears loading and shows a failure toast.
                baseActivity.dissLoding(1034);
                ToastUtils.showToast(baseActivity, "分享失败");
            }

        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // The superclass handler runs first, before this method falls back.
            super.onLoadFailed(errorDrawable);
            try {
                // The chooser route cannot continue without the file, so it only reports failure.
                if(shareType == -1){
                    baseActivity.dissLoding(1034);
                    ToastUtils.showToast(baseActivity, "分享失败");
                }else{
                    // Other platforms fall back to a webpage share with the fixed icon URL,
                    // whatever the original share type was.
                    Platform platform = ShareSDK.getPlatform(sharename);
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImageUrl("http://www.share.example/icon.png");
                    sp.setTitle(title);
                    sp.setText(content);
                    sp.setUrl(url);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    startShare(baseActivity, platform, sp, dialog);
                }
            } catch (Exception e1) {
            }
        }
    }


}
