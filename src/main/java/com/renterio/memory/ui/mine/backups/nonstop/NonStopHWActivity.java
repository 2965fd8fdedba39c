/*
 * Shows a one-button guide whose button tries to open the phone vendor's app-startup management
 * screen through an explicit component name. When the OS is below Android 6.0, or that screen
 * cannot be launched, a toast tells the user to enable the setting by hand instead.
 */
package com.renterio.memory.ui.mine.backups.nonstop;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseActivity;
import com.frame.library.utils.ToastUtils;

/**
 * 华为手机
 */
public class NonStopHWActivity extends BaseActivity {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_non_stop_hw;
    }

    @Override
    public void initView() {
        navigationView.setTvTitle("华为手机");
    }

    @OnClick({R.id.set_tv})
    public void onClick(View view) {
        // Below API 23 (Android 6.0), no launch is attempted; the toast is shown and the method
        // returns early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ToastUtils.show(this, "您手机系统版本6.0以下，需手动开启！！");
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        // startActivity throws ActivityNotFoundException when no installed activity matches the
        // component, for example on other vendors' phones. That exception and any other are logged
        // and turned into a toast instead of a crash.
        try {
            startActivity(intent);
        } catch (Exception e) {
            logger.w(e);
            ToastUtils.show(this, "打开应用启动管理失败，请手动开启！！");
        }
    }
}
