/*
 * Activity base that adds a shared loading dialog, an exit flow and permission forwarding. The
 * loading dialog is counted by request flag: showLoding records flags that asked for it and
 * dissLoding removes them. The dialog is dismissed only when no flag still wants it. exit asks for
 * confirmation while uploads or downloads are running; otherwise it needs two presses within two
 * seconds.
 */
package com.renterio.memory.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.tool.LoadingTvUtil;
import com.renterio.memory.tool.PermissionsUtil;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.uiUtil.DialogUtil;

import java.util.HashMap;

public abstract class MemoryBaseActivity extends BaseActivity {


    private Dialog loadingDialog;
    private TextView wait_tv;
    /**
     * Maps request flags to true while that request wants the loading dialog; it is emptied
     * whenever the dialog is dismissed.
     */
    private HashMap<Integer,Boolean> showMap = new HashMap<>();
    private Dialog exitDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = DialogUtil.createDialogLoading(MemoryBaseActivity.this);

        exitDialog = DialogUtil.createTwoBtnDialog(MemoryBaseActivity.this,"照片上传/下载中，您确认退出吗？","","退出，任务中断","不退出，继续",null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                // Only the button with id lbtn exits the app; the other button just closes the
                // dialog.
                if (view.getId() == R.id.lbtn)
                    ApplicationManager.getInstants().exitApp();

            }
        });

        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal forgets all pending flags, so the next showLoding can open the
                // dialog again.
                showMap.clear();
            }
        });
        wait_tv = (TextView) loadingDialog.findViewById(R.id.wait_tv);
    }

    public MemoryApplication getMemoryApplication() {
        return (MemoryApplication) getApplication();
    }

    public void dissLoding(int flag) {
        showMap.remove(flag);
        // Example: with flags 1 and 2 shown, dissLoding(1) keeps the dialog and dissLoding(2)
        // closes it.
        if(!showMap.containsValue(true)) loadingDialog.dismiss();
    }


    public void showLoding(final int flag, boolean show) {
        // The text comes from the flag that opens the dialog; later flags only join the map. A
        // call with show false is never recorded, so it neither opens nor holds the dialog.
        if(!showMap.containsValue(true)&&show){
            // Posted to the UI thread so callers on any thread can request the dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String str = LoadingTvUtil.getInstants().getWaitTv(flag);
                    wait_tv.setText(str);
                    loadingDialog.show();
                }
            });
        }

        if(show)
        showMap.put(flag,show);
    }


    @Override
    protected void onResume() {
        super.onResume();


    }

    //上次请求退出的时间
    private long mExitTime;

    public void exit() {

        long downLoad = UploadProgressManager.getInstange().getDoingNum(false);
        long upload = UploadProgressManager.getInstange().getDoingNum(true);

        // Running transfers take priority: the confirmation dialog shows and the press timer is
        // left untouched.
        if(downLoad+upload>0){
            exitDialog.show();
            return;
        }else if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtils.showToast(MemoryBaseActivity.this, "再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            ApplicationManager.getInstants().exitApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = getNowFragment() ;
        // Permission results go to PermissionsUtil only when the visible fragment is an
        // AbstractMemoryBaseFragment; otherwise nothing handles them.
        if(fragment!=null&&fragment instanceof AbstractMemoryBaseFragment){
            AbstractMemoryBaseFragment memoryBaseFragment = (AbstractMemoryBaseFragment) fragment;
            PermissionsUtil.getInstange(this).onRequestPermissionsResult(requestCode,permissions,grantResults,memoryBaseFragment);
        }
    }

    /**
     * The application of this app, typed so callers can call its members directly.
     */
    @Override
    @SuppressWarnings("unchecked")
    public MemoryApplication getBaseApplication() {
        return (MemoryApplication) getApplicationContext();
    }
}
