/*
 * Drives the personal-center screen: user name and avatar, rows that open other fragments, an
 * update check, logout, and sharing the app. init wires every row and builds three dialogs with
 * this presenter as their listener, so the dialog buttons (btn, lbtn, rbtn, share_to_*) arrive in
 * the same onClick as the rows. The update check and logout go through getData with flags 1056 and
 * 1049, and setData reacts to those same flags. onShow rereads name and avatar from
 * ApplicationManager's UserRealm.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.data.UpLoadData;
import com.renterio.memory.fragment.FeedbackFragment;
import com.renterio.memory.fragment.SafeFragment;
import com.renterio.memory.fragment.UserInfoFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.ShareUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.uiUtil.DialogUtil;
import com.renterio.memory.view.UpDataDialog;

public class PresonalCenterViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    private ImageView userImg;
    private TextView nickname;
    /**
     * The logout confirmation, the share-options dialog, and the one-button notice shown when no
     * update is returned.
     */
    private Dialog dialog, recommonDialog, noUpLoadDataDialog;
    /**
     * Created on the first non-null update result and reused afterwards.
     */
    private UpDataDialog upDataDialog;
    /**
     * Last result of the update request, stored even when it is null or the fragment is hidden.
     */
    private UpLoadData upLoadData;

    @Override
    public void init() {
        userImg = (ImageView) getView(R.id.uset_img);
        nickname = (TextView) getView(R.id.nickname);
        TextView detail = (TextView) getView(R.id.detail);
        getView(R.id.user_lay).setOnClickListener(this);
        getView(R.id.safe).setOnClickListener(this);
        getView(R.id.recommend).setOnClickListener(this);
        getView(R.id.push).setOnClickListener(this);
        getView(R.id.updata).setOnClickListener(this);
        getView(R.id.user_agreement).setOnClickListener(this);
        getView(R.id.connect).setOnClickListener(this);
        detail.setOnClickListener(this);
        getView(R.id.exit).setOnClickListener(this);
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        ((TextView) getView(R.id.title)).setText(R.string.user_info_title);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });

        // The version text from ApplicationManager is rendered as HTML.
        detail.setText(Html.fromHtml(ApplicationManager.getInstants().getVersionInfo()));
        // All three dialogs take this presenter as their click listener, so their buttons are
        // handled in onClick.
        dialog = DialogUtil.createTwoBtnDialog(baseActivity, "确定要退出登录？", "", "取消", "确定", null, this);
        recommonDialog = DialogUtil.inivitedUse(baseActivity, this);
        noUpLoadDataDialog = DialogUtil.createOneBtnDialog(baseActivity, "当前已是最新版本！", "", "确定", this);
    }

    @Override
    public void onShow() {
        // Runs on every show, so name and avatar are reread each time the screen appears.
        UserRealm userRealm = ApplicationManager.getInstants().getUserRealm();
        nickname.setText(userRealm.getName());
        GlideUtil.setUserRoundImg(userRealm.getPhoto(), userImg);
    }

    @Override
    public void setData(Object data, int flag) {
        // 1049 is the flag the rbtn branch sends; its result sends the app back to the login
        // screen.
        if (flag == 1049) {
            ApplicationManager.getInstants().backToLogin(baseActivity);
        }
        // 1056 is the update-check flag sent from the updata row.
        if (flag == 1056) {
            upLoadData = (UpLoadData) data;
            // Dialogs are shown only while the fragment is visible; null data means no update and
            // shows the one-button notice.
            if (!getFragment().isHide()) {
                if (data != null) {
                    if (upDataDialog == null) {
                        upDataDialog = new UpDataDialog(baseActivity, upLoadData);
                        upDataDialog.show();
                    } else if (!upDataDialog.isShowing()) {
                        upDataDialog.show();
                    }
                } else {
                    noUpLoadDataDialog.show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is created per click and is used only by the FeedbackFragment branches.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.exit:
                dialog.show();
                break;
            case R.id.user_lay:
                baseActivity.add(UserInfoFragment.class);
                break;
            case R.id.user_agreement:
                // The three FeedbackFragment entries differ only in feed_back_type: 2 here, 3 for
                // push and 1 for connect.
                bundle.putInt("feed_back_type", 2);
                baseActivity.add(FeedbackFragment.class, bundle);
                break;
            // The button of the one-button notice dialog.
            case R.id.btn:
                noUpLoadDataDialog.dismiss();
                break;
            case R.id.updata:
                getData(1056, CreateArrayMap.getNone(), true);
                break;
            case R.id.push:
                bundle.putInt("feed_back_type", 3);
                baseActivity.add(FeedbackFragment.class, bundle);
                break;
            case R.id.recommend:
                baseActivity.log("100301");
                recommonDialog.show();
                break;
            case R.id.connect:
                bundle.putInt("feed_back_type", 1);
                baseActivity.add(FeedbackFragment.class, bundle);
                break;
            case R.id.safe:
                baseActivity.add(SafeFragment.class);
                break;
            // lbtn only dismisses; rbtn dismisses and then starts the logout request.
            case R.id.lbtn:
                dialog.dismiss();
                break;
            case R.id.rbtn:
                dialog.dismiss();
                getData(1049, true);
                break;
            case R.id.share_to_friends:
                recommonDialog.dismiss();
                // Shares through ShareUtil only when ToolUtil reports the app installed; otherwise
                // it shows the not-installed toast. The two share rows differ only in Wechat.NAME
                // versus WechatMoments.NAME.
                if (ToolUtil.isWeixinAvilible(baseActivity)) {
                    String title = getResources().getString(R.string.app_share_title);
                    String content = getResources().getString(R.string.app_share_content);
                    String url = "http://share.example/index/shareUrl";
                    ShareUtil.shareApp(baseActivity, title, url, WechatMoments.NAME, content, dialog);
                } else {
                    ToastUtils.showToast(baseActivity, baseActivity.getResources().getString(R.string.wx_not_install));
                }
                break;
            case R.id.share_to_wx:
                recommonDialog.dismiss();
                if (ToolUtil.isWeixinAvilible(baseActivity)) {
                    String title = getResources().getString(R.string.app_share_title);
                    String content = getResources().getString(R.string.app_share_content);
                    String url = "http://share.example/index/shareUrl";
                    ShareUtil.shareApp(baseActivity, title, url, Wechat.NAME, content, dialog);
                } else {
                    ToastUtils.showToast(baseActivity, baseActivity.getResources().getString(R.string.wx_not_install));
                }
                break;
            // Unlike the two branches above, this one needs no install check. It builds a generic
            // ACTION_SEND with any MIME type, the share title as subject, and the content with the
            // link string appended directly.
            case R.id.share_to_more:
                recommonDialog.dismiss();
                String url = "http://share.example/index/shareUrl";
                String dialogTitle = getResources().getString(R.string.app_share_title1);
                String title = getResources().getString(R.string.app_share_title);
                String content = getResources().getString(R.string.app_share_content);
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                share_intent.setType("*/*");//设置分享内容的类型
                share_intent.putExtra(Intent.EXTRA_SUBJECT, title);//添加分享内容标题
                share_intent.putExtra(Intent.EXTRA_TEXT, content + url);//添加分享内容
                //创建分享的Dialog
                share_intent = Intent.createChooser(share_intent, dialogTitle);
                baseActivity.startActivity(share_intent);
                break;
        }
    }
}
