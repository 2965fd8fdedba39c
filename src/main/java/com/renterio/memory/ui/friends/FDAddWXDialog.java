/*
 * A no-title dialog that offers to share a friend-request link through WXUtils. Tapping the share
 * icon builds the link from the memory.server system property (or a default) plus the current uid,
 * then sends it with the user's name and a fixed description. Both the share icon and cancel
 * dismiss the dialog. The dialog is shown under the tag "add_wx".
 */
package com.renterio.memory.ui.friends;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.WXUtils;
import com.frame.library.base.dialogs.BaseDialogLoadFragment;

/**
 * 好友页面，微信分享提示弹窗
 */
public class FDAddWXDialog extends BaseDialogLoadFragment {


    @Override
    public int getLayoutId() {
        return R.layout.dialog_fd_add_wx_view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void show(FragmentManager manager) {
        show(manager, "add_wx");
    }

    @OnClick({R.id.cancel_tv, R.id.wx_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx_iv://微信
                String shareUrl= System.getProperty("memory.server", "http://share.example") + "/public/page/share/add.html"+"?by=" + UserUtils.getInstances().getUserInfo().getUid();
                WXUtils.getInstances().shareWXUrlFriend(shareUrl,UserUtils.getInstances().getUserInfo().getName()+"  请求添加您为始记好友","成为好友后，你们可便利的共享照片原图、原视频，分享故事和记录美好。");
                // Dismissed right after the share call, whatever its outcome.
                dismiss();
                break;
            case R.id.cancel_tv://取消
                dismiss();
                break;
        }
    }

    @Override
    public boolean isNoTitle() {
        return true;
    }

    @Override
    public int getThemeStyle() {
        return R.style.AppTheme_DialogNoTitleOveraly;
    }
}
