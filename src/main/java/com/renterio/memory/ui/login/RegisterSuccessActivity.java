/*
 * Shows a registration success screen that opens the main screen either when enter_tv is tapped or
 * after a 5-tick countdown at 1000 ms, relabeling the button with the remaining count each tick.
 */
package com.renterio.memory.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.CountDownUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.base.activity.BaseActivity;

/***注册成功页面
 * **/
public class RegisterSuccessActivity extends BaseActivity implements CountDownUtils.OnCountDownListener {
    private CountDownUtils countDownUtils;

    @BindView(R.id.enter_tv)
    TextView tvEnter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    public void initView() {
        countDownUtils=new CountDownUtils();
        countDownUtils.setOnCountDownListener(this);
        countDownUtils.startTimer(5,1000);
    }

    @OnClick(R.id.enter_tv)
    public void onClick(View v) {
        // The timer is stopped before navigating, so a finishing tick cannot open the main screen
        // a second time.
        countDownUtils.stopTimer();
        UISkipUtils.startMainAct(this);
        finish();
    }

    @Override
    public void onCountDown(boolean finish, int time) {
        if (finish){
            UISkipUtils.startMainAct(this);
            finish();
        }else {
            // For example, time 3 shows "立即进入始记(3)".
            tvEnter.setText("立即进入始记("+time+")");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the countdown when the screen goes away, so no tick reaches this activity after
        // it is destroyed.
        if (countDownUtils!=null){
            countDownUtils.onDestory();
        }
    }
}
