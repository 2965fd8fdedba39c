/*
 * Runs the registration screen: phone number, SMS code and nickname are checked, then posted in
 * one register request. onActivityCreated creates the countdown, the code request and the register
 * request, and sets this fragment as their listener. Both requests report failure through
 * requestFailure. Success goes to requestGetVerifyCode, which starts the resend countdown, or to
 * requestRegister, which leaves the screen. The countdown is stopped in onDestroyView and the
 * requests are cancelled in onDestroy.
 */
package com.renterio.memory.ui.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.login.OnGetVerifyCodeListener;
import com.renterio.memory.api.callback.login.OnRegisterListener;
import com.renterio.memory.api.https.login.GetVerifyCodeRequest;
import com.renterio.memory.api.https.login.RegisterRequest;
import com.renterio.memory.api.utils.CountDownUtils;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.fragment.BaseLoadFragment;
import com.frame.library.utils.ToastUtils;

public class MixedRegisterFragment extends BaseLoadFragment implements OnGetVerifyCodeListener, OnRegisterListener, CountDownUtils.OnCountDownListener {

    @BindView(R.id.error_tv)
    TextView tvError;
    @BindView(R.id.account_edt)
    EditText edtAccount;
    @BindView(R.id.verify_edt)
    EditText edtVerify;
    @BindView(R.id.verify_tv)
    TextView tvVerify;
    @BindView(R.id.nick_edt)
    EditText edtNick;

    private CountDownUtils countDownUtils; // 验证码倒计时
    private GetVerifyCodeRequest codeRequest; // 获取验证码请求类
    private RegisterRequest request; // 注册请求类

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mixed_register_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hidden until requestFailure shows a server message.
        tvError.setVisibility(View.INVISIBLE);

        countDownUtils = new CountDownUtils();
        countDownUtils.setOnCountDownListener(this);

        codeRequest = new GetVerifyCodeRequest();
        codeRequest.setOnResponseListener(this);

        request = new RegisterRequest();
        request.setOnResponseListener(this);
    }

    @OnClick({R.id.register_tv, R.id.verify_tv, R.id.protocol_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            // 注册
            case R.id.register_tv:
                String account = edtAccount.getText().toString().trim();
                if(TextUtils.isEmpty(account)){
                    ToastUtils.show(getContext(), "请输入手机号！！");
                    return;
                }
                // Only the length is checked, so any 11-character trimmed entry passes, digits or
                // not.
                if(account.length() != 11){
                    ToastUtils.show(getContext(), "请输入正确的手机号！！");
                    return;
                }
                String verify = edtVerify.getText().toString().trim();
                if(TextUtils.isEmpty(verify)){
                    ToastUtils.show(getContext(), "请输入验证码！！");
                    return;
                }
                // All three fields must be non-empty before anything is sent; the first empty one
                // stops the click with its own toast.
                String nick = edtNick.getText().toString().trim();
                if(TextUtils.isEmpty(nick)){
                    ToastUtils.show(getContext(), "请输入昵称！！");
                    return;
                }
                // Hides any earlier failure message before the new attempt.
                tvError.setVisibility(View.INVISIBLE);
                showDialog("正在注册...");
                request.setPhone(account);
                request.setCode(verify);
                request.setName(nick);
                request.executePost();
                break;
            // 获取验证码
            case R.id.verify_tv:
                // Sends are skipped while the countdown keeps the button disabled.
                if(tvVerify.isEnabled()){
                    String phone = edtAccount.getText().toString().trim();
                    if(TextUtils.isEmpty(phone)){
                        ToastUtils.show(getContext(), "请输入手机号！！");
                        return;
                    }
                    if(phone.length() != 11){
                        ToastUtils.show(getContext(), "请输入正确的手机号！！");
                        return;
                    }
                    tvError.setVisibility(View.INVISIBLE);
                    showDialog("正在获取验证码...");
                    codeRequest.setPhone(phone);
                    codeRequest.executePost();
                }
                break;
            // 协议
            case R.id.protocol_tv:
                UISkipUtils.startCommonWebAct(getContext(), "https://www.baidu.com");
                break;
        }
    }

    @Override
    public void requestFailure(BaseResponse response) {
        // The dialog is dismissed first so it closes even though the error line then takes over.
        dismissDialog();
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(response.getError_msg());

    }

    @Override
    public void requestGetVerifyCode() {
        dismissDialog();
        ToastUtils.show(getContext(), "获取验证码成功！！");
        countDownUtils.startTimer(60, 1000);
        tvVerify.setEnabled(false);
    }

    @Override
    public void requestRegister() {
        dismissDialog();
        LoadStore.getInstances().setLogin(true);
        UISkipUtils.startRegisterSuccessAct(getContext());
        getActivity().finish();
    }

    // 重新获取验证码倒计时
    @Override
    public void onCountDown(boolean finish, int time) {
        if(finish){
            tvVerify.setText("重发验证码");
            tvVerify.setEnabled(true);
        }else{
            tvVerify.setText(time+"s后重新获取");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown writes to the verify button, which goes with the view.
        if(countDownUtils != null){
            // onDestory is called only if onActivityCreated created the countdown.
            countDownUtils.onDestory();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels both outstanding requests so no reply is delivered after the fragment is gone.
        super.onDestroy();
        if(codeRequest != null){
            codeRequest.cancelRequest();
        }
        if(request != null){
            request.cancelRequest();
        }
    }
}
