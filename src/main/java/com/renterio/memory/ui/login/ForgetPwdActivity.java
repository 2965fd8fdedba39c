/*
 * Password-reset form. The verify button starts a countdown, and the submit button checks the
 * phone, code, password and confirmation fields in that order. The countdown reports back through
 * onCountDown, which relabels the verify button on each update and re-enables it at the end;
 * onDestroy stops the countdown. On submit, the only result shown is whether the two passwords
 * match.
 */
package com.renterio.memory.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.CountDownUtils;
import com.frame.library.base.activity.BaseLoadActivity;
import com.frame.library.utils.ToastUtils;

public class ForgetPwdActivity extends BaseLoadActivity implements CountDownUtils.OnCountDownListener {

    @BindView(R.id.error_tv)
    TextView tvError;
    @BindView(R.id.account_edt)
    EditText edtAccount;
    @BindView(R.id.verify_edt)
    EditText edtVerify;
    @BindView(R.id.verify_tv)
    TextView tvVerify;
    @BindView(R.id.pwd_edt)
    EditText edtPwd;
    @BindView(R.id.pwd_enter_edt)
    EditText edtEnterPwd;

    private CountDownUtils countDownUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd_view;
    }

    @Override
    public void initView() {
        // INVISIBLE rather than GONE keeps the error line's space, so showing it later does not
        // shift the form.
        tvError.setVisibility(View.INVISIBLE);
        countDownUtils = new CountDownUtils();
        countDownUtils.setOnCountDownListener(this);

    }

    @OnClick({R.id.verify_tv, R.id.enter_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_tv:
                // A disabled button means a countdown is running, so repeat taps are ignored until
                // onCountDown re-enables it.
                if (!tvVerify.isEnabled()) return;
                countDownUtils.startTimer(60, 1000);
                tvVerify.setEnabled(false);

                break;
            case R.id.enter_tv:
                // Checking stops at the first empty field, with a toast for that field; values are
                // trimmed, so a field holding only spaces counts as empty.
                if (TextUtils.isEmpty(edtAccount.getText().toString().trim())) {
                    ToastUtils.show(this,"请输入手机号！！");
                    return;
                }
                if (TextUtils.isEmpty(edtVerify.getText().toString().trim())) {
                    ToastUtils.show(this,"请输入验证码！！");
                    return;
                }
                String pwd = edtPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.show(this,"请输入密码！！");
                    return;
                }
                String enterPwd = edtEnterPwd.getText().toString().trim();
                if (TextUtils.isEmpty(enterPwd)) {
                    ToastUtils.show(this,"请输入确认密码！！");
                    return;
                }
                // The passwords are compared after trimming, so "abc " and "abc" match.
                if (!TextUtils.equals(pwd, enterPwd)) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("两次密码不一致  请重新输入");
                } else {
                    tvError.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


    @Override
    public void onCountDown(boolean isCountDown, int time) {
        // True marks the end of the countdown: the label changes to the resend text and the button
        // is enabled again; otherwise the label shows time as the seconds left.
        if (isCountDown) {
            tvVerify.setText("重发验证码");
            tvVerify.setEnabled(true);
        } else {
            tvVerify.setText(time + "s后重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown writes to the verify button, which is unbound once the screen is gone.
        if (countDownUtils != null) {
            countDownUtils.onDestory();
        }
    }
}
