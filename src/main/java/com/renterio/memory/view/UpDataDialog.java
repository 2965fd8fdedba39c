/*
 * Shows an update prompt built from an UpLoadData and carries out the chosen update: downloading
 * an APK into the app's cache directory with live progress, opening a URL, or showing a message.
 * The dialog switches between an info view (setView) and a progress view (setProgressView); the
 * cancel button, download failure and completion move it between the two. downloadId works as a
 * generation counter shared between main-thread clicks and the download callback, so a cancelled
 * or superseded download stops writing and skips installing. When the update is forced, the paths
 * that would dismiss the dialog instead return to the info view or exit the activity.
 */
package com.renterio.memory.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrinia.common.library.util.LogUtil;
import com.calrinia.common.networklib.HttpUtil;
import com.renterio.memory.R;
import com.renterio.memory.data.UpLoadData;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.tool.FileHelper;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Update dialog whose host context must be a MainActivity, since the constructor casts it and
 * later calls exit, runOnUiThread and startActivityForResult on it.
 */
public class UpDataDialog extends Dialog {

    private ImageView         upLoadBtn;
    private TextView          cancle;
    private TextView          dialog_title;
    private TextView          dialog_content;
    private MainActivity      baseActivity;
    private ProgressBar       progressbar;
    private UpLoadData        data;
    private String            filePath;
    private File              file;
    /**
     * Generation counter: incremented on the main thread by each download start and each cancel,
     * and compared by the download callback against the value it captured. Volatile so the
     * callback sees the latest value.
     */
    private volatile int      downloadId;
    /**
     * Request code used when sending the user to the unknown-sources settings screen before
     * installing.
     */
    public static final int   INSTALL_CODE = 1001;

    public UpDataDialog(@NonNull Context context, UpLoadData data) {
        this(context, R.style.MyDialogStyle, data);
    }

    public UpDataDialog(@NonNull Context context, int themeResId, UpLoadData data) {
        super(context, themeResId);
        // Throws ClassCastException if the context is not a MainActivity.
        baseActivity = (MainActivity) context;
        initView();
        initData(data);
        String dirPath = FileHelper.getCacheDirectory(ApplicationManager.getApplication()).getAbsolutePath();
        // The APK name comes from the hash of the new version string, so the same version always
        // maps to the same cache file and a new download overwrites it.
        filePath = dirPath + File.separator + data.getNowVersion().hashCode() + ".apk";
        file = new File(filePath);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Fixes the dialog at 240dp wide and lets its height follow the content.
        p.width = SystemUtil.dip2px(context.getApplicationContext(), 240);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
    }

    private void initView() {
        View view = View.inflate(baseActivity, R.layout.dialog_updata, null);
        dialog_title = view.findViewById(R.id.dialog_title);
        dialog_content = view.findViewById(R.id.dialog_content);
        upLoadBtn = view.findViewById(R.id.uploadBtn);
        progressbar = view.findViewById(R.id.progress);
        cancle = view.findViewById(R.id.cancle);
        setContentView(view);
    }

    public void initData(UpLoadData mdata) {
        this.data = mdata;
        setView();
        upLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bumping the counter makes any running download see a stale id and stop at its
                // next check.
                downloadId++;
                // A forced update cannot be dismissed here, so it only returns to the info view;
                // an optional one is also closed.
                if (data.isIsforce()) {
                    setView();
                } else {
                    setView();
                    dismiss();
                }
            }
        });
        // Touching outside closes the dialog only when the update is optional.
        setCanceledOnTouchOutside(!data.isIsforce());
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Consumes only the release of the back key; for a forced update, leaving the
                // dialog means exiting the activity.
                if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_UP) {
                    flag = true;
                    if (data.isIsforce()) {
                        baseActivity.exit();
                    } else {
                        dismiss();
                    }
                }
                return flag;
            }
        });
    }

    private void upload() {
        // Type 1 downloads and installs the APK, type 2 opens getUpdateStr as a URL in a viewing
        // app, and any other type just toasts getUpdateStr.
        if (data.getUpdateType() == 1) {
            setProgressView(0);
            downLoadApk();
        } else if (data.getUpdateType() == 2) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(data.getUpdateStr());
            intent.setData(content_url);
            baseActivity.startActivity(intent);
        } else {
            ToastUtils.showToast(baseActivity, data.getUpdateStr());
        }
    }

    /**
     * The value feeds both the title percentage and the progress bar; the cancel button is shown
     * only in this view.
     */
    private void setProgressView(int progressStr) {
        dialog_title.setText("正在下载（" + progressStr + "%）");
        dialog_content.setVisibility(View.GONE);
        upLoadBtn.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        cancle.setVisibility(View.VISIBLE);
        progressbar.setProgress(progressStr);
    }

    /**
     * Restores the info view: title, HTML description and update button visible, progress and
     * cancel hidden.
     */
    private void setView() {
        dialog_title.setText(data.getVersion());
        dialog_content.setText(Html.fromHtml(data.getDescription()));
        dialog_content.setVisibility(View.VISIBLE);
        upLoadBtn.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
        cancle.setVisibility(View.GONE);
        GlideUtil.loadLocalPhotoWithGlide(data.getUpdateBtnUrl(), upLoadBtn);
    }

    private void downloadFailed() {
        // Posted to the UI thread because it is called from the download callback.
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressView(0);
                if (data.isIsforce()) {
                    ToastUtils.showToast(baseActivity, "下载失败，请重试！");
                    setView();
                } else {
                    ToastUtils.showToast(baseActivity, "下载失败！");
                    dismiss();
                }
            }
        });
    }

    private void downLoadApk() {
        // Captures this download's generation; a later cancel or restart changes downloadId, so
        // checks against id tell stale callbacks apart.
        final int id = ++downloadId;
        HttpUtil.getInstance().downLoadFile(data.getUrl(), null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (id != downloadId) return;
                downloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // A non-2xx response goes to the catch block and is handled as a failure.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    is = response.body().byteStream();
                    final long total = response.body().contentLength();
                    long sum = 0;
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        // Checked before each write so a cancel stops the transfer within one
                        // 2048-byte buffer; returning still runs the finally block and closes both
                        // streams.
                        if (id != downloadId) {
                            call.cancel();
                            return;
                        }
                        fos.write(buf, 0, len);
                        sum += len;
                        // Float division avoids long truncation: for example 1024 of 4096 bytes
                        // gives 0.25 × 100 = 25.
                        final int progress = (int) (sum * 1.0f / total * 100);
                        baseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setProgressView(progress);
                            }
                        });
                    }
                    // A cancel can land after the last read, so it is checked again before
                    // installing.
                    if (id != downloadId) return;
                    fos.flush();
                    // Passing true shows 100% and a completion toast before the install intent
                    // starts.
                    install(true);
                } catch (Exception e) {
                    downloadFailed();
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }

                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Callable from any thread because all work is posted to the UI thread; isShow controls only
     * the 100% view and toast.
     */
    public void install(final boolean isShow) {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    setProgressView(100);
                    ToastUtils.showToast(baseActivity, "下载完成！");
                }
                LogUtil.e("apkpath", file.getAbsolutePath());
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O, installing needs the user's per-app permission; without it
                    // the settings screen is opened for a result and no install starts.
                    boolean hasInstallPermission = baseActivity.getPackageManager().canRequestPackageInstalls();
                    if (!hasInstallPermission) {
                        intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + baseActivity.getPackageName()));
                        baseActivity.startActivityForResult(intent, INSTALL_CODE);
                        return;
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N a file Uri cannot be shared, so a FileProvider content Uri
                    // with a read grant is used; the authority must match the provider declared as
                    // packageName + ".fileprovider".
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(ApplicationManager.getApplication(), ApplicationManager.getApplication().getPackageName() + ".fileprovider", file);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                baseActivity.startActivity(intent);
                // A forced update keeps the dialog open after handing off to the installer.
                if (!data.isIsforce()) dismiss();
            }
        });
    }
}
