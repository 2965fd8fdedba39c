/*
 * Shows a full-screen guide screen with no title bar, whose button closes it once the
 * application's UserRealm holds a non-empty tleid. The back key goes through a two-press check
 * that ends the whole app through MemoryApplication.
 */
package com.renterio.memory.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renterio.memory.R;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.util.ToastUtils;

/**
 * 引导界面
 */
public class NewUserActivity extends Activity {
    private UserRealm userRealm;
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, or Android throws when the content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_user);

        userRealm= ((MemoryApplication) getApplication()).getUserRealm();

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until the shared UserRealm exists and its tleid is neither null
                // nor empty.
                if(userRealm==null)return;
                if(userRealm.getTleid()==null|| userRealm.getTleid().equals(""))return;
                Bundle bundle=new Bundle();
                bundle.putString("detailid",userRealm.getTleid());
                bundle.putInt("detailDataType",1);
                finish();
            }
        });

    }

    public void exit(){
        // mExitTime starts at 0, so the first press shows the toast. A second press within 2000
        // ms, for example 1500 ms later, calls exitApp.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtils.showToast(this, "再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            ((MemoryApplication) getApplication()).exitApp();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without calling super. Back presses are routed to exit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return false;
    }

}
