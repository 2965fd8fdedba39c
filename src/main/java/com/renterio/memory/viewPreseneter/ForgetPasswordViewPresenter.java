/*
 * Drives a password-reset screen where the user enters a phone number, requests a verification
 * code, then submits the code with a new password typed twice. Clicks go through onClick to
 * getCode, which sends request 1002, or to verifyCode, which sends request 1007. Results return
 * through setData or errorResult, which hide or show the shared error_hint. A successful 1002
 * starts a MyCount countdown that locks the code button and phone field until it ends. verifyCode
 * will not submit until that timer exists.
 */
package com.renterio.memory.viewPreseneter;

import android.os.CountDownTimer;
import androidx.appcompat.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;

public class ForgetPasswordViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    private TextView code_btn;
    private EditText new_psw_edit;
    private EditText new_re_psw_edit;
    private EditText phone_num_edit;
    private View finish;
    private EditText code_edit;
    private TextView error_hint;
    /**
     * Set by MyCount.onFinish so that onShow can rerun the finish handling once when the screen is
     * shown again.
     */
    private boolean isFinish = false;
    private MyCount myCount;

    /**
     * Countdown length in milliseconds, 120000 by default. It is replaced by the server value on
     * each successful 1002 result and kept as it is when the server sends an empty string.
     */
    private int time = 120 * 1000;

    @Override
    public void init() {
        initToolBar();
        phone_num_edit = (EditText) getView(R.id.phone_num_edit);
        code_edit = (EditText) getView(R.id.code_edit);
        error_hint = (TextView) getView(R.id.error_hint);
        code_btn = (TextView) getView(R.id.code_btn);
        new_psw_edit = (EditText) getView(R.id.new_psw_edit);
        // The two constants use separate bits, so adding them gives the same value as OR-ing them:
        // a text field whose characters are masked.
        new_psw_edit.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new_re_psw_edit = (EditText) getView(R.id.new_re_psw_edit);
        new_re_psw_edit.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        finish = getView(R.id.finish);
        code_btn.setOnClickListener(this);
        finish.setOnClickListener(this);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar_lay);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setOnClickListener(this);
        title.setText(getResources().getText(R.string.forget_title));
        title.setTextColor(getResources().getColor(R.color.white));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back_g);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseActivity.back();
                }
            });
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    @Override
    public void onShow() {
        // Replays onFinish to re-enable the code button. isFinish is cleared afterwards because
        // onFinish itself sets it back to true.
        if (isFinish) {
            myCount.onFinish();
            isFinish = false;
        }
        // Prefills the phone number from the bundle each time the screen is shown, replacing
        // whatever was typed.
        phone_num_edit.setText(getBundle().getString("phone_num"));
    }

    @Override
    public void setData(Object data, int requestTag) {
        // Any successful response hides the previous error.
        error_hint.setVisibility(View.INVISIBLE);
        if (requestTag == 1002) {
            // The server sends the wait in seconds as a string, so "60" becomes 60000 ms. A
            // non-numeric string makes Integer.valueOf throw NumberFormatException.
            if (!data.equals(""))
                time = Integer.valueOf((String) data) * 1000;
            // The timer ticks every 1000 ms. Its existence also marks that a code was requested,
            // which verifyCode checks.
            myCount = new MyCount(time, 1000);
            myCount.start();
        }
        if (requestTag == 1007) {
            showToast((String) data);
            // After a successful reset, the server's message is shown and the screen closes.
            baseActivity.back();
        }
    }

    @Override
    public boolean errorResult(int requestTag, BaseResult baseResult) {
        // Only this screen's two requests show their message inline. The base class still handles
        // the error afterwards, and its return value is passed on.
        if (requestTag == 1002 || requestTag == 1007) {
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText(baseResult.getErrorMsg());
        }
        return super.errorResult(requestTag, baseResult);
    }

    @Override
    public void dropView() {
        // Cancelling stops further onTick calls from writing to the views of a dropped screen.
        if (myCount != null)
            myCount.cancel();
        super.dropView();
    }

    private void getCode() {
        // An empty number and a malformed number get different hints, and only a number accepted
        // by PatternUtil.isMobileNO is sent.
        if (!phone_num_edit.getText().toString().equals("")) {
            if (PatternUtil.isMobileNO(phone_num_edit.getText().toString())) {
                getData(1002, CreateArrayMap.getVerificationCode(phone_num_edit.getText().toString(), "2"));
            } else {
                error_hint.setVisibility(View.VISIBLE);
                error_hint.setText("请输入正确的手机号码！");
            }
        } else {
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("手机号码不能为空！");
        }
    }

    /**
     * Restores the code button with a retry label and unlocks the phone field. Called when the
     * countdown ends.
     */
    public void again() {
        code_btn.setText("重试");
        code_btn.setClickable(true);
        phone_num_edit.setEnabled(true);
        code_btn.setEnabled(true);
    }

    /**
     * 忘记密码进行验证码验证（也要先获取验证码）
     */
    private void verifyCode() {
        // Checks run in order and only the first failure is shown. Fields are blank-checked after
        // PatternUtil.replaceBlank, but the two passwords are compared exactly as typed.
        if (PatternUtil.replaceBlank(phone_num_edit.getText().toString()).equals("")) {
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("请输入正确手机号码！");
        } else if (PatternUtil.replaceBlank(code_edit.getText().toString()).equals("")) {
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("请输入正确验证码！");
        } else if (PatternUtil.replaceBlank(new_psw_edit.getText().toString()).equals("")) {
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("请输入密码！");
        } else if (!new_psw_edit.getText().toString().equals(new_re_psw_edit.getText().toString())) {
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("两次密码不相同！");
        } else if (myCount == null) {
            error_hint.setVisibility(View.VISIBLE);
            error_hint.setText("请获取验证码！");
        } else
            getData(1007,
                    CreateArrayMap.forgetpassword(phone_num_edit.getText().toString(), DataUtils.getMd5(new_psw_edit.getText().toString()),
                            code_edit.getText().toString()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_btn:
                getCode();
                break;
            case R.id.finish:
                verifyCode();
                break;
        }
    }

    /**
     * Countdown that drives the code button label, ticking every countDownInterval milliseconds
     * until millisInFuture has passed.
     */
    class MyCount extends CountDownTimer {
        //总时间   每隔的时间
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // again() re-enables the button and phone field, and isFinish records for onShow that
            // the countdown has ended.
            again();
            isFinish = true;
            code_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45500 ms left shows as "45 s". Each tick
            // also keeps the button and phone field locked.
            code_btn.setText(millisUntilFinished / 1000 + " s");
            code_btn.setClickable(false);
            phone_num_edit.setEnabled(false);
        }
    }
}
