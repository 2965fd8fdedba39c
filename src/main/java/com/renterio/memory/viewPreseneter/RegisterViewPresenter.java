/*
 * Runs a two-step sign-up screen: the first panel collects phone, password and an SMS code, and
 * the second, optional panel collects a nickname and gender. getCode requests flag 1002, and
 * setData then starts a MyCount countdown that locks the code button and phone field until it
 * ends. register requires that countdown to exist before it sends flag 1004 with an MD5 of the
 * password. A 1004 success swaps to the second panel and stores the returned user and token. A
 * 1003 success or a blank nickname leads to login, which saves the user to Realm and notifies the
 * application manager and activity.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.util.PatternUtil;
import com.calrinia.common.networklib.HttpUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.fragment.FeedbackFragment;
import com.renterio.memory.helper.LoginHelper;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.uiUtil.DialogUtil;

import java.util.Locale;

public class RegisterViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    private UserRealm userRealm;
    private EditText codeEdit;
    private EditText rePasswordEdit;
    private EditText createPasswordEdit;
    private EditText phoneNumEdit;
    private EditText nicknameEdit;
    private View registerFirst;
    private View registerSecond;
    private TextView codeBtn;
    private MyCount myCount;
    /**
     * Set when the countdown ends, so onShow can reapply the finished state.
     */
    private boolean isFinish = false;
    /**
     * Countdown length in milliseconds. It defaults to 120 s and is replaced when the code request
     * returns a number of seconds.
     */
    private int time = 120 * 1000;
    /**
     * Mirrors the terms checkbox. It starts true, and register refuses to proceed while it is
     * false.
     */
    private boolean isCheck = true;
    private Dialog registerSuDialog;
    private Handler handler;
    /**
     * Gender choice, sent as "1" when true and "2" when false.
     */
    private boolean isMale = true;

    @Override
    public void init() {
        initToolBar();
        registerFirst = getView(R.id.ragister_first);
        registerSecond = getView(R.id.ragister_second);
        getView(R.id.register_btn).setOnClickListener(this);
        getView(R.id.register_finish).setOnClickListener(this);
        phoneNumEdit = (EditText) getView(R.id.phone_num_edit);
        nicknameEdit = (EditText) getView(R.id.nikname_edit);
        createPasswordEdit = (EditText) getView(R.id.crea_password_edit);
        createPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        rePasswordEdit = (EditText) getView(R.id.re_password_edit);
        rePasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        codeEdit = (EditText) getView(R.id.code_edit);
        codeBtn = (TextView) getView(R.id.code_btn);
        codeBtn.setOnClickListener(this);
        CheckBox choose_read_user_terms = (CheckBox) getView(R.id.choose_read_user_terms);
        choose_read_user_terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });
        RadioGroup radioGroup = (RadioGroup) getView(R.id.check_radio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isMale = checkedId == R.id.check_male;
            }
        });
        getView(R.id.protocol).setOnClickListener(this);
        registerSuDialog = DialogUtil.creatResiterDialog(baseActivity, this);
        // Pre-fills the password and phone fields from the arguments passed to this screen.
        createPasswordEdit.setText(getBundle().getString("psw"));
        phoneNumEdit.setText(getBundle().getString("phone_num"));
        // Message 1 is posted 500 ms after the profile update succeeds. It closes the success
        // dialog if it is still open and then logs in.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (registerSuDialog.isShowing()) {
                            registerSuDialog.dismiss();
                        }
                        login();
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar_lay);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setOnClickListener(this);
        title.setText(getResources().getText(R.string.register_title));
        title.setTextColor(getResources().getColor(R.color.ccwhite));
        baseActivity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onShow() {
        // If the timer finished while the screen was away, calling onFinish again restores the
        // retry label and re-enables the phone field and button. The flag is then cleared.
        if (isFinish) {
            myCount.onFinish();
            isFinish = false;
        }
    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1002) {
            // The reply is the wait in seconds as text, so "60" gives 60000 ms with a tick every
            // second. An empty reply keeps the previous value.
            if (!ToolUtil.isEmpty((String) data)) {
                time = Integer.valueOf((String) data) * 1000;
            }
            // A new timer is created on each successful request, and its existence is what
            // register checks before allowing sign-up.
            myCount = new MyCount(time, 1000);
            myCount.start();
        }
        if (flag == 1004) {
            showToast("注册成功！请完善用户资料");
            registerFirst.setVisibility(View.GONE);
            registerSecond.setVisibility(View.VISIBLE);
            userRealm = (UserRealm) data;
            // The token is registered with HttpUtil after registration, before the profile update
            // request can be sent.
            HttpUtil.getInstance().addUid(userRealm.getToken());
        }
        if (flag == 1003) {
            userRealm = (UserRealm) data;
            registerSuDialog.show();
            // Login follows automatically after 500 ms unless the enter button triggers it first.
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        // Error -105 on the code request stops the countdown and returns the button to its retry
        // state at once. The null check covers an error that arrives before any timer was created.
        if (flag == 1002 && baseResult.getCode() == -105 && myCount != null) {
            myCount.cancel();
            myCount.onFinish();
        }
        return super.errorResult(flag, baseResult);
    }

    @Override
    public boolean onBackPress() {
        // Once the first panel is hidden the account already exists, so back logs the user in
        // instead of leaving. Returning true consumes the key.
        if (registerFirst.getVisibility() == View.GONE) {
            login();
        } else {
            baseActivity.back();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter:
                // Removing the pending message stops the delayed handler from running login a
                // second time.
                handler.removeMessages(1);
                registerSuDialog.dismiss();
                login();
                break;
            case R.id.register_btn:
                register();
                break;
            case R.id.register_finish:
                perfectUserInfo();
                break;
            case R.id.code_btn:
                getCode();
                break;
            case R.id.protocol:
                Bundle bundle = new Bundle();
                bundle.putInt("feed_back_type", 2);
                baseActivity.add(FeedbackFragment.class, bundle);
                break;
        }
    }

    private void login() {
        LoginHelper helper = new LoginHelper();
        // The user record is written in its own transaction and the Realm is closed before the
        // app-level login, so userRealm must already have been set by 1004 or 1003.
        helper.getRealm().beginTransaction();
        helper.getRealm().copyToRealmOrUpdate(userRealm);
        helper.getRealm().commitTransaction();
        helper.getRealm().close();
        ApplicationManager.getInstants().loginSu(userRealm);
        baseActivity.loginSuTo();
    }

    private void perfectUserInfo() {
        // A blank or whitespace-only nickname skips the profile request and logs in with the user
        // returned at registration.
        if (!ToolUtil.isEmpty(PatternUtil.replaceBlank(nicknameEdit.getText().toString()))) {
            getData(1003, CreateArrayMap.perfectUserInfo(nicknameEdit.getText().toString(), isMale ? "1" : "2"));
        } else {
            login();
        }
    }

    private void getCode() {
        if (!ToolUtil.isEmpty(phoneNumEdit.getText().toString())) {
            // The mobile-number pattern check runs only here; register itself only checks that the
            // phone field is not blank.
            if (PatternUtil.isMobileNO(phoneNumEdit.getText().toString())) {
                getData(1002, CreateArrayMap.getVerificationCode(phoneNumEdit.getText().toString(), "1"), true);
            } else {
                ToastUtils.showToast(baseActivity, "请输入正确的手机号码！");
            }
        } else {
            ToastUtils.showToast(baseActivity, "手机号码不能为空！");
        }
    }

    class MyCount extends CountDownTimer {

        MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            again();
            isFinish = true;
            codeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left, so 59999 ms reads "59 s". Every tick also keeps the
            // button and phone field locked.
            codeBtn.setText(String.format(Locale.CHINESE, "%1$d s", millisUntilFinished / 1000));
            codeBtn.setClickable(false);
            phoneNumEdit.setEnabled(false);
        }
    }

    private void again() {
        codeBtn.setText("重试");
        codeBtn.setClickable(true);
        phoneNumEdit.setEnabled(true);
        codeBtn.setEnabled(true);
    }

    /**
     * 注册
     */
    private void register() {
        // The checks run in this order, and the first failure shows its toast and stops. Only when
        // all pass is the password hashed with MD5 and sent together with the phone number and
        // code.
        if (ToolUtil.isEmpty(PatternUtil.replaceBlank(phoneNumEdit.getText().toString()))) {
            showToast("请输入正确手机号码！");
        } else if (!isCheck) {
            showToast("请阅读用户协议！");
        } else if (myCount == null) {
            showToast("请获取验证码");
        } else if (ToolUtil.isEmpty(PatternUtil.replaceBlank(createPasswordEdit.getText().toString()))) {
            showToast("请输入密码");
        } else if (!createPasswordEdit.getText().toString().equals(rePasswordEdit.getText().toString())) {
            showToast("两次输入密码不一致");
        } else if (ToolUtil.isEmpty(PatternUtil.replaceBlank(codeEdit.getText().toString()))) {
            showToast("请输入正确验证码");
        } else {
            getData(1004, CreateArrayMap.register(phoneNumEdit.getText().toString(), DataUtils.getMd5(createPasswordEdit.getText().toString()), codeEdit.getText().toString()), true);
        }
    }
}
