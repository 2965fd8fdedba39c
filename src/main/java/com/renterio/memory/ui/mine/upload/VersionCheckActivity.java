/*
 * Runs an in-app update from a VersionCheckInfo passed in the intent extra "flag". It shows
 * UpdatePromptDialog, downloads the APK through RxNet while UpdateProgressDialog shows progress,
 * and then hands the file to PackageUtils.installNormal. On Android 8.0 and later it first asks
 * for the unknown-apps install permission if that is missing. The fields isUpdate and
 * apkDownloadFile carry state between the dialog callbacks and the lifecycle methods. When
 * info.getType() is true, the back key, a failed download and a declined permission all go to
 * AppSkipManager.exitApp through closeModel.
 */
package com.renterio.memory.ui.mine.upload;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;

import com.renterio.memory.R;
import com.renterio.memory.api.data.upload.VersionCheckInfo;
import com.renterio.memory.api.utils.store.BackupsStore;
import com.renterio.memory.ui.clouds.dialogs.CommonDialog;
import com.renterio.memory.utils.PackageUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.base.activity.BaseActivity;
import com.frame.library.base.dialogs.BaseDialogFragment;
import com.frame.library.manager.AppSkipManager;
import com.frame.library.rxnet.RxNet;
import com.frame.library.rxnet.callback.DownloadCallBack;
import com.frame.library.rxnet.exception.ApiException;
import com.frame.library.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.ResponseBody;

public class VersionCheckActivity extends BaseActivity implements UpdatePromptDialog.OnUpdateCheckListener {
    private final int INSTALL_PACKAGES_REQUESTCODE = 100;
    /**
     * Set once the user answers the prompt, so the prompt's dismiss listener no longer finishes
     * the activity while the download needs it.
     */
    private boolean isUpdate = false;
    private VersionCheckInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_link;
    }

    @Override
    public void initView() {
        info = (VersionCheckInfo) getIntent().getParcelableExtra("flag");
        logger.test_i("VC A ---> ", String.valueOf(info == null) + " ** " + String.valueOf(info == null || TextUtils.isEmpty(info.getUrl())));
        // No info or an empty URL means there is nothing to download, so the activity finishes at
        // once.
        if (info != null && !TextUtils.isEmpty(info.getUrl())) {
            Formatter.formatFileSize(this, info.getAppsize());
            UpdatePromptDialog dialog = new UpdatePromptDialog();
            dialog.setVersionCheckInfo(info);
            dialog.setOnUpdateCheckListener(this);
            dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                @Override
                public void onDismissDialog(DialogInterface dialog) {
                    // For an optional update, a dismissal before any answer closes the activity.
                    if (!info.getType() && !isUpdate) {
                        finish();
                    }
                }
            });
            dialog.show(getSupportFragmentManager());
        } else {
            finish();
        }
    }

    @Override
    public void onUpdateCheck(boolean isEnter) {
        //只要执行升级，对话框消失后activity不销毁
        isUpdate = true;
        if (isEnter) {
            nativeDownApp(info.getVersion());
        } else {
            finish();
        }
    }

    /**
     * 关闭模式
     */
    private void closeModel() {
        // For a forced update, closeModel calls stopSyncServerService and stopUploadFileService,
        // clears the upload-run flag, and then calls exitApp. For an optional update it only
        // finishes this screen.
        if (info != null && info.getType()) {
            UISkipUtils.stopSyncServerService(VersionCheckActivity.this);
            BackupsStore.getInstance().setUploadRunFlag(false);
            UISkipUtils.stopUploadFileService(VersionCheckActivity.this);
            AppSkipManager.exitApp();
        } else {
            finish();
        }
    }

    /**
     * Set when the download completes. A non-null value means an APK is ready, and onResume uses
     * it to retry the install.
     */
    private File apkDownloadFile;

    /**
     * 升级程序
     */
    private void nativeDownApp(String version) {
        // For example, version "2.1" gives the file name sjcloud_2.1.apk.
        String fileName = "sjcloud_" + version + ".apk";
        String url = info.getUrl();
        UpdateProgressDialog progressDialog = new UpdateProgressDialog();
        RxNet.download(url).saveName(fileName).execute(new DownloadCallBack() {

            @Override
            public void update(long bytesRead, long contentLength, int surplus) {
                // surplus is passed to the seek bar unchanged, and bytesRead and contentLength are
                // not used here.
                progressDialog.setProgress(surplus);
            }

            @Override
            public void onComplete(String file) {
                logger.test_i("downalod >>>onComplete,path=", file);
                apkDownloadFile = new File(file);
                checkIsAndroidO(apkDownloadFile);
                progressDialog.dismiss();
            }

            @Override
            public void onSubscribe(Disposable s) {
                // The progress dialog appears when the request is subscribed, before any progress
                // value arrives.
                progressDialog.show(getSupportFragmentManager());
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                super.onSuccess(responseBody);
            }

            @Override
            public void onError(ApiException e) {
                // On failure the user sees a toast, and closeModel then exits or finishes
                // depending on getType().
                progressDialog.dismiss();
                ToastUtils.show(VersionCheckActivity.this, "下载失败");
                closeModel();
            }
        });
    }

    /**
     * 判断当前SDK版本和是否有安装未知来源的权限
     */
    private void checkIsAndroidO(File file) {
        // Below API 26 the install starts at once. From API 26 on, canRequestPackageInstalls
        // decides whether to install now or first show a dialog asking for permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            logger.test_i("PackageUtils --> ", " SDK >= 26");
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                logger.test_i("PackageUtils --> ", " >=26 install");
                PackageUtils.installNormal(this, file.getAbsolutePath());
                finish();
            } else {
                logger.test_i("PackageUtils --> ", " >=申请权限");
                CommonDialog dialog = new CommonDialog()
                        .setTitle("温馨提示")
                        .setDetails("安装应用需要进入设置，开启未知来源应用权限！")
                        .setEnterTxt("确定")
                        .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                            @Override
                            public void onCommonDialogClick(BaseDialogFragment dialog, boolean isEnter) {
                                // Enter opens the system screen that allows this app to install
                                // unknown apps, and any other answer goes to closeModel.
                                if (isEnter) {
                                    Intent intent2 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                    startActivityForResult(intent2, 10086);
                                } else {
                                    closeModel();
                                }
                            }
                        });
                dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismissDialog(DialogInterface dialog) {
                        if (!info.getType() && !isUpdate) {
                            finish();
                        }
                    }
                });
                dialog.setCancelable(!info.getType());
                dialog.show(getSupportFragmentManager());
            }
        } else {
            logger.test_i("PackageUtils --> ", " <26 install");
            PackageUtils.installNormal(this, file.getAbsolutePath());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume with a downloaded APK reruns the permission check. If the user granted
        // permission in settings, the install starts; if not, the dialog appears again.
        if (null != apkDownloadFile) {
            checkIsAndroidO(apkDownloadFile);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled here. On API 26 and later it installs the downloaded
        // file, if there is one, and finishes.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                logger.test_i("PackageUtils --> ", " >=26 申请权限 Result");
                if (null != apkDownloadFile) {
                    PackageUtils.installNormal(VersionCheckActivity.this, apkDownloadFile.getAbsolutePath());
                }
                finish();
            } else {
                logger.test_i("PackageUtils --> ", " <26 申请权限 Result");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to closeModel, so it never simply pops this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeModel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
