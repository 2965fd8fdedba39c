/*
 * Collects a phone number and code to bind a phone, in a mode read from the "id" extra: login
 * completion (PHONE_VER_LOGIN, the default) or phone change (PHONE_VAR_CHECK). Sending a code
 * posts GetVerifyCodeRequest. On success a 60-step countdown at 1000 ms disables the send button
 * and relabels it each tick, until the last tick re-enables it. Binding posts the shared
 * BindWxPhoneRequest. On success the phone and code are stored through LoadStore, and the activity
 * either opens the main screen or returns the new number as a result. In login mode, cancel and
 * back clear the login flag and go back to login.
 */
package com.renterio.memory.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.login.OnBindWxPhoneListener;
import com.renterio.memory.api.callback.login.OnGetVerifyCodeListener;
import com.renterio.memory.api.https.login.BindWxPhoneRequest;
import com.renterio.memory.api.https.login.GetVerifyCodeRequest;
import com.renterio.memory.api.utils.CountDownUtils;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.base.activity.BaseLoadActivity;
import com.frame.library.utils.ToastUtils;

public class PhoneVerifyActivity extends BaseLoadActivity implements OnBindWxPhoneListener, OnGetVerifyCodeListener, CountDownUtils.OnCountDownListener {
    public static final int PHONE_VER_LOGIN=1;
    public static final int PHONE_VAR_CHECK=2;
    @BindView(R.id.control)
    TextView tvControl;
    @BindView(R.id.control1)
    TextView tvControl1;
    @BindView(R.id.account_edt)
    EditText edtAccount;
    @BindView(R.id.verify_edt)
    EditText edtVerify;
    @BindView(R.id.verify_tv)
    TextView tvVerify;
    private CountDownUtils countDownUtils;
    private GetVerifyCodeRequest codeRequest;
    private BindWxPhoneRequest bindRequest;
    private int type=PHONE_VER_LOGIN;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_verify_view;
    }

    @Override
    public void initView() {
        // Both requests are created once and reused, so each click only updates their fields and
        // posts again; this activity is their listener.
        type=getIntent().getIntExtra("id",PHONE_VER_LOGIN);
        countDownUtils=new CountDownUtils();
        countDownUtils.setOnCountDownListener(this);
        codeRequest = new GetVerifyCodeRequest();
        codeRequest.setOnResponseListener(this);
        bindRequest = new BindWxPhoneRequest();
        bindRequest.setOnResponseListener(this);
        // The bind type is fixed at 1 in both modes.
        bindRequest.setType(1);
        logger.test_i("uid -> ",String.valueOf(UserUtils.getInstances().getUserInfo().getUid()));
        // Only the change mode relabels; login mode keeps the layout's text.
        if (type==PHONE_VAR_CHECK){
            tvControl.setText("更换手机验证");
            tvControl1.setText("验证并使用新手机号");
        }
    }

    @OnClick({R.id.verify_tv, R.id.enter_tv,R.id.cancel_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_iv://取消
                if (type==PHONE_VER_LOGIN){
                    LoadStore.getInstances().setLogin(false);
                    UISkipUtils.startLoginAct(this);
                }
                finish();
                break;
            case R.id.verify_tv://发送验证码
                // The button is disabled only after a code was sent successfully, so this stops
                // repeat sends while the countdown runs.
                if (!tvVerify.isEnabled())return;
                String phone = edtAccount.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号！！");
                    return;
                } else if (phone.length() != 11) {
                    ToastUtils.show(this, "请输入正确的手机号！！");
                    return;
                }

                showDialog("正在获取验证码...");
                codeRequest.setPhone(phone);
                codeRequest.executePost();
                break;
            case R.id.enter_tv://立即绑定
                // Reuses the phone variable declared in the verify_tv case, since all switch cases
                // share one scope.
                phone = edtAccount.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号！！");
                    return;
                } else if (phone.length() != 11) {
                    ToastUtils.show(this, "请输入正确的手机号！！");
                    return;
                }

                String verify = edtVerify.getText().toString().trim();
                if (TextUtils.isEmpty(verify)) {
                    ToastUtils.show(this, "请输入验证码！！");
                    return;
                }

                showDialog("正在验证手机号...");
                // The phone and code set here are read back from bindRequest in
                // requestBindWxPhone, so they must be set before posting.
                bindRequest.setAuthid(phone);
                bindRequest.setCode(verify);
                bindRequest.executePost();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In change mode back falls through to the default handling, and no result is set.
        if (keyCode==KeyEvent.KEYCODE_BACK&&type==PHONE_VER_LOGIN){
            LoadStore.getInstances().setLogin(false);
            UISkipUtils.startLoginAct(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestGetVerifyCode() {
        dismissDialog();
        ToastUtils.show(this, "验证码已发送");
        // 60 ticks 1000 ms apart; onCountDown relabels the button on each tick.
        countDownUtils.startTimer(60,1000);
        tvVerify.setEnabled(false);
    }

    @Override
    public void requestBindWxPhone() {
        switch (type){
            case PHONE_VER_LOGIN://登录流程
                LoadStore.getInstances().setLogin(true);
                LoadStore.getInstances().setAccount(bindRequest.getAuthid());
                // The verification code is what gets stored as the account token.
                LoadStore.getInstances().setAccountToken(bindRequest.getCode());
                UISkipUtils.startMainAct(this);
                finish();
                break;
            case PHONE_VAR_CHECK://更换手机号流程
                ToastUtils.show(this,"更换新手机号成功！！");
                LoadStore.getInstances().setAccount(bindRequest.getAuthid());
                LoadStore.getInstances().setAccountToken(bindRequest.getCode());
                Intent intent=new Intent();
                // The caller receives the trimmed phone under "flag" with result code 1002.
                intent.putExtra("flag",edtAccount.getText().toString().trim());
                setResult(1002,intent);
                finish();
                break;
        }
    }

    @Override
    public void onCountDown(boolean finish, int time) {
        if (finish){
            tvVerify.setText("重发验证码");
            tvVerify.setEnabled(true);
        }else {
            // For example, time 42 shows "42s后重新获取".
            tvVerify.setText(time+"s后重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown and cancelling the pending requests keeps their callbacks from
        // reaching this finished activity.
        if (countDownUtils!=null){
            countDownUtils.onDestory();
        }
        if (codeRequest!=null){
            codeRequest.cancelRequest();
        }
        if (bindRequest!=null){
            bindRequest.cancelRequest();
        }
    }
}
