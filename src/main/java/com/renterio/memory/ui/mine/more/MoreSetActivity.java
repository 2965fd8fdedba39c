/*
 * Runs the settings screen: a version label, web pages for the agreement and help, the about
 * screen, a share entry, cache clearing and a manual update check. The label reflects the update
 * flag and version name kept in LoadStore, and requestVersionCheck, the callback of
 * VersionCheckRequest, is what writes them. A click on the version row shows a progress dialog and
 * posts the request with this activity as listener. The callback then closes the dialog and
 * compares version codes.
 */
package com.renterio.memory.ui.mine.more;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renterio.memory.R;
import com.renterio.memory.api.callback.upload.OnVersionCheckListener;
import com.renterio.memory.api.data.upload.VersionCheckInfo;
import com.renterio.memory.api.https.upload.VersionCheckRequest;
import com.renterio.memory.api.utils.AppUtils;
import com.renterio.memory.api.utils.WXUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseLoadActivity;
import com.frame.library.utils.ToastUtils;

public class MoreSetActivity extends BaseLoadActivity implements OnVersionCheckListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.version_num_tv)
    TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_set;
    }

    @Override
    public void initView() {
        navigationView.setWhiteTitleBar();
        navigationView.setTvTitle("更多");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        // The label is set only here, from values an earlier check stored. requestVersionCheck
        // does not touch it, so a new result shows the next time this screen is built.
        if (LoadStore.getInstances().getNewVersion()) {
            tvVersion.setTextColor(getResColor(R.color.color_ffe495));
            tvVersion.setText("最新版本"+LoadStore.getInstances().getNewVersionName());
        } else {
            tvVersion.setText("已是最新版本");
            tvVersion.setTextColor(getResColor(R.color.color_4a4a4a));
        }
    }

    @OnClick({R.id.help_click_tv, R.id.clean_click_tv, R.id.version_click_tv, R.id.agree_click_tv, R.id.about_click_tv,
            R.id.recom_click_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recom_click_tv:
                WXUtils.getInstances().shareWXUrlFriend("https://a.app.qq.com/o/simple.jsp?pkgname=com.renterio.memory", "始记云盘-您的贴身回忆管家", "安全可靠的照片、视频备份软件；大大节省手机存储空间，海量照片快速分享和传递。");
                break;
            case R.id.version_click_tv:
                // The dialog stays up until requestVersionCheck dismisses it.
                showDialog("正在检查更新...");
                checkAppUpdate();
                break;
            case R.id.agree_click_tv:
                UISkipUtils.startCommonWebAct(this, "用户协议", "http://mobile.app.example/public/page/agreemeng.html");
                break;
            case R.id.help_click_tv:
                UISkipUtils.startCommonWebAct(this, "帮助与反馈", "http://mobile.app.example/public/page/feedback.html");
                break;
            case R.id.about_click_tv:
                UISkipUtils.startAboutSjAct(this);
                break;
            // The memory cache is cleared at once on the main thread and the disk cache afterwards
            // on the pool, so the toast appears only after both are done.
            case R.id.clean_click_tv:
                // Glide clears its disk cache only off the main thread; the toast is posted back.
                Glide.get(this).clearMemory();
                ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(MoreSetActivity.this).clearDiskCache();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(MoreSetActivity.this, "数据已清除");
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * App在线检查更新
     */
    private void checkAppUpdate() {
        VersionCheckRequest request = new VersionCheckRequest();
        // The result arrives in requestVersionCheck on this activity.
        request.setOnResponseListener(this);
        request.executePost();
    }

    /**
     * App在线检查更新回调
     */
    @Override
    public void requestVersionCheck(VersionCheckInfo o) {
        // With the server reporting code 13 and the installed code 12, the flag is set, the
        // version name is saved and the update screen opens. An equal or lower server code clears
        // the flag and stores an empty name.
        dismissDialog();
        //版本升级
        int code = AppUtils.getVersionCode(this);
        /**
         * 版本判断
         * */
        if (o.getVersion_code() > code) {
            LoadStore.getInstances().setNewVersion(true);
            LoadStore.getInstances().setNewVersionName(o.getVersion());
            UISkipUtils.startVersionCheckAct(this, o);
        } else {
            LoadStore.getInstances().setNewVersion(false);
            LoadStore.getInstances().setNewVersionName("");
        }
    }
}
