/*
 * Handles a click on an app upgrade prompt according to UpgradeData.getType. Type 1 downloads an
 * APK into the cache directory behind a progress dialog and then launches the system installer.
 * Type 2 opens the update string as a URI, and any other type shows that string in a toast. The
 * download path is fixed in the constructor. If the download fails, the progress dialog closes and
 * the original upgrade dialog is shown again. For a forced upgrade, the back key does not close
 * the progress dialog.
 */
package com.renterio.memory.allInterface;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.framework.model.HttpUtil;
import com.renterio.framework.model.ProgressResponseListener;
import com.renterio.memory.tool.PhotoUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseActivity;
import com.renterio.memory.data.UpgradeData;
import com.renterio.memory.util.DownLoadCallback;
import com.renterio.memory.util.ToastUtils;

import java.io.File;

public class UpdateClickListener implements View.OnClickListener {
    private UpgradeData upgradeData;
    private MemoryBaseActivity baseActivity;
    private MaterialDialog dialog;
    private Dialog upadteDialog;
    /**
     * The target path is the cache directory, a separator, the hashCode of getNowVersion and .apk.
     * For example, a hash of 12345 gives cache/12345.apk, and a negative hash gives a leading
     * minus sign.
     */
    private String file;

    public UpdateClickListener(UpgradeData upgradeData, MemoryBaseActivity activity, Dialog dialog) {
        this.upgradeData = upgradeData;
        String path = PhotoUtil.getCacheDirectory(activity.getBaseApplication()).getAbsolutePath();
        this.file = path + File.separator + upgradeData.getNowVersion().hashCode() + ".apk";
        this.baseActivity = activity;
        this.upadteDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (upgradeData.getType() == 1) {//更新apk文件
            // The upgrade dialog is hidden during the download and is shown again only by the
            // failure path.
            upadteDialog.dismiss();
            // Determinate progress out of 100, with autoDismiss and outside-touch cancel turned
            // off, so only the explicit dismiss calls below close it.
            dialog = new MaterialDialog.Builder(v.getContext())
                    .title(R.string.progress_dialog)
                    .progress(false, 100, true)
                    .autoDismiss(false)
                    .canceledOnTouchOutside(false)
                    .build();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Every back-key release is consumed. A non-forced upgrade also dismisses, so
                    // a forced one cannot be backed out of.
                    boolean b = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (!upgradeData.isforse()) {
                            dialog.dismiss();
                        }
                        b = true;
                    }
                    return b;
                }
            });
            HttpUtil.getInstance().downLoadFile(upgradeData.getUrl(), new ProgressResponseListener() {
                @Override
                public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                    if (contentLength != -1) {
                        // The percent is computed in long arithmetic before the cast, for example
                        // 300 of 1200 bytes gives 25. The dialog takes increments, so the
                        // difference from the current value is added.
                        int pr = (int) (100 * bytesRead / contentLength);
                        int now = dialog.getCurrentProgress();
                        dialog.incrementProgress(pr - now);
                        // On done, the dialog closes and the installer opens the same path that
                        // was given to DownLoadCallback.
                        if (done) {
                            dialog.dismiss();
                            installApk(new File(file));
                        }
                    }
                }
            }, new DownLoadCallback(file, new FailResult() {
                @Override
                public void fail() { //下载失败
                    dialog.dismiss();
                    // The upgrade dialog is shown again through runOnUiThread, so it appears on
                    // the main thread whichever thread fail() runs on.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upadteDialog.show();
                        }
                    });
                }
            }));
            dialog.show();
        } else if (upgradeData.getType() == 2) {//跳转网页
            Intent intent = new Intent();
            // ACTION_VIEW is set by its string value, with the update string parsed as the data
            // URI.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(upgradeData.getUpdateStr());
            intent.setData(content_url);
            baseActivity.startActivity(intent);
        } else {
            // Types other than 1 and 2 only display the update string.
            ToastUtils.showToast(baseActivity, upgradeData.getUpdateStr());
        }
    }

    //安装应用
    protected void installApk(final File file) {
        // Posted to the UI thread because installApk is reached from the download progress
        // callback.
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // From Android N, file URIs cannot be shared with other apps, so a FileProvider
                // content URI with a read grant is used. Its authority string must match a
                // declared FileProvider.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(baseActivity, "com.renterio.memory.fileprovider", file);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                baseActivity.startActivity(intent);
                // The app exits right after handing the APK to the installer.
                baseActivity.getBaseApplication().exitApp();
            }
        });
    }

    /**
     * Failure hook given to DownLoadCallback. The implementation here closes the progress dialog
     * and restores the upgrade dialog.
     */
    public interface FailResult {
        void fail();
    }
}
