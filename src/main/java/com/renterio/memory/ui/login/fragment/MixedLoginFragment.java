/*
 * Runs the login screen, which has two paths: WeChat authorization, and phone number plus SMS
 * code. onActivityCreated builds the login request, the code request and the countdown, and
 * registers this fragment as the listener of all three, so it must run before any click reaches
 * onClick. Each click checks its input, shows a progress dialog and posts a request. The request
 * answers through requestLogin, requestGetVerifyCode or requestFailure, and each of these first
 * dismisses the dialog. After a successful send, the countdown disables the code button, counts
 * down and then enables it again.
 */
package com.renterio.memory.ui.login.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.api.callback.login.OnGetVerifyCodeListener;
import com.renterio.memory.api.callback.login.OnLoginListener;
import com.renterio.memory.api.data.login.UserInfo;
import com.renterio.memory.api.https.login.GetVerifyCodeRequest;
import com.renterio.memory.api.https.login.LoginRequest;
import com.renterio.memory.api.utils.CountDownUtils;
import com.renterio.memory.api.utils.WXUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.utils.NumUtils;
import com.renterio.memory.utils.PermissionUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.fragment.BaseLoadFragment;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class MixedLoginFragment extends BaseLoadFragment implements OnGetVerifyCodeListener, OnLoginListener, CountDownUtils.OnCountDownListener {

    @BindView(R.id.error_tv)
    TextView tvError;
    @BindView(R.id.account_edt)
    EditText edtAccount;
    @BindView(R.id.pwd_edt)
    EditText edtPwd;
    @BindView(R.id.verify_tv)
    TextView tvVerify;
    @BindView(R.id.mixed_agree)
    MixedTextDrawView mixedAgree;
    /**
     * Login request for the SMS-code path; it is created once and reused for every attempt.
     */
    private LoginRequest request;
    private CountDownUtils countDownUtils; // 验证码倒计时
    /**
     * Code-sending request; its replies arrive in requestGetVerifyCode or requestFailure.
     */
    private GetVerifyCodeRequest codeRequest;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mixed_login_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        request = new LoginRequest();
        request.setOnResponseListener(this);
        // The error line stays hidden until requestFailure shows the server message.
        tvError.setVisibility(View.INVISIBLE);
        countDownUtils = new CountDownUtils();
        countDownUtils.setOnCountDownListener(this);

        // A stored account is prefilled only when it is non-empty and passes NumUtils.isNumeric,
        // so a non-numeric stored value leaves the field blank.
        String account = LoadStore.getInstances().getAccount();
        if(!TextUtils.isEmpty(account) && NumUtils.isNumeric(account)){
            edtAccount.setText(account);
        }

        codeRequest = new GetVerifyCodeRequest();
        codeRequest.setOnResponseListener(this);

    }

    @OnClick({R.id.wx_login_tv, R.id.login_tv, R.id.mixed_agree, R.id.agree_tv, R.id.verify_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            // 微信登录
            case R.id.wx_login_tv:
                // The agreement box gates both login paths but not the code request.
                if(!mixedAgree.isChecked()){
                    ToastUtils.show(getContext(), "您未阅读并同意用户协议，无法登录！！");
                    return;
                }
                if (!WXUtils.isWXInstall(getContext())) {
                    ToastUtils.show(MemoryApplication.getContext(), "未安装微信！！");
                    return;
                }
                // When this check returns false, the click ends here; authLoginWx is then reached
                // only from onRequestPermissionsResult.
                boolean checkPermission = PermissionUtils.checkReadPhonePermission(getContext());
                logger.i(" -------------- checkPhonePermission : " + checkPermission + " --------------- ");
                if (checkPermission) {
                    WXUtils.getInstances().authLoginWx();
                }
                break;
            // 登录(验证码登录)
            case R.id.login_tv:
                if(!mixedAgree.isChecked()){
                    ToastUtils.show(getContext(), "您未阅读并同意用户协议，无法登录！！");
                    return;
                }

                String account = edtAccount.getText().toString().trim();
                if(TextUtils.isEmpty(account)){
                    ToastUtils.show(getContext(), "请输入手机号！！");
                    return;
                }
                // Only the length of the trimmed text is checked: "13800000000" passes, while a
                // 10-character entry gets the wrong-number toast.
                if(account.length() != 11){
                    ToastUtils.show(getContext(), "请输入正确的手机号！！");
                    return;
                }
                // The pwd field holds the SMS code, which is sent below as the account token.
                String pwd = edtPwd.getText().toString().trim();
                if(TextUtils.isEmpty(pwd)){
                    ToastUtils.show(getContext(), "请输入验证码！！");
                    return;
                }
                // Clears any message left by an earlier requestFailure before the new attempt.
                tvError.setVisibility(View.INVISIBLE);
                showDialog("正在登录...");
                request.setType(2);
                request.setAccount(account);
                request.setAccountToken(pwd);
                request.executePost();
                break;
            // 选中用户协议
            case R.id.mixed_agree:
                // The click only calls notifyMixedTextDraw; the login paths read the agreement
                // state through isChecked.
                mixedAgree.notifyMixedTextDraw();
                break;
            // 获取验证码
            case R.id.verify_tv:
                // Sends are skipped while requestGetVerifyCode has the button disabled for the
                // countdown.
                if(tvVerify.isEnabled()){
                    String account_ = edtAccount.getText().toString().trim();
                    if(TextUtils.isEmpty(account_)){
                        ToastUtils.show(getContext(), "请输入手机号！！");
                        return;
                    }
                    if(account_.length() != 11){
                        ToastUtils.show(getContext(), "请输入正确的手机号！！");
                        return;
                    }
                    tvError.setVisibility(View.INVISIBLE);
                    showDialog("正在获取验证码...");

                    codeRequest.setPhone(account_);
                    codeRequest.executePost();
                }
                break;
            // 查看用户协议
            case R.id.agree_tv:
                UISkipUtils.startCommonWebAct(getContext(), "始记用户协议", "http://mobile.example/public/page/agreemeng.html");
                break;
        }
    }

    @Override
    public void onCountDown(boolean finish, int time) {
        if (finish) {
            tvVerify.setText("重发验证码");
            tvVerify.setEnabled(true);
        } else {
            tvVerify.setText(time + "s后重新获取");
        }
    }

    @Override
    public void requestLogin(UserInfo info) {
        dismissDialog();
        LoadStore.getInstances().setLogin(true);
        UISkipUtils.startMainAct(getContext());
        getActivity().finish();
    }

    @Override
    public void requestGetVerifyCode() {
        dismissDialog();
        ToastUtils.show(getContext(), "验证码已发送");
        countDownUtils.startTimer(60, 1000);
        tvVerify.setEnabled(false);
    }

    @Override
    public void requestFailure(BaseResponse response) {
        dismissDialog();
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(response.getError_msg());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Login continues only for request code 10001 with the first result granted; any other
        // result shows the permission toast.
        if (requestCode == 10001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WXUtils.getInstances().authLoginWx();
        } else {
            ToastUtils.show(getContext(), "微信登录，请允许权限使用！！");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownUtils != null) {
            countDownUtils.onDestory();
        }
        if(request != null){
            request.cancelRequest();
        }
    }
}
