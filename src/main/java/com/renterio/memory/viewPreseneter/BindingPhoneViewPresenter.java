/*
 * Binds a phone number and a new password to the account in two server steps. A code request goes
 * out under flag 1002, and its success in setData starts a MyCount countdown that locks the code
 * button and the phone field. The bind request goes out under flag 1030, and every result whose
 * flag is not 1002 cancels the timer and leaves the screen. isFinish is set when a countdown ends
 * and makes onShow run the finish logic once more.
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
import com.renterio.memory.fragment.BindingPhoneFragment;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;

import java.util.Locale;

public class BindingPhoneViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {
    private EditText phoneNumEdit;
    private EditText codeEdit;
    private TextView codeBtn;
    /**
     * Created afresh by each successful code request. It stays null until then, and bind treats
     * null as no code requested.
     */
    private MyCount myCount;
    /**
     * Set by MyCount.onFinish and cleared by onShow after it reruns onFinish.
     */
    private boolean isFinish = false;
    private EditText createPasswordEdit, rePasswordEdit;
    /**
     * Countdown length in milliseconds, 120000 by default. It is kept across requests, so an empty
     * server value reuses the last length.
     */
    private int time = 2 * 60 * 1000;

    @Override
    public void init() {
        initToolBar();
        getView(R.id.finish).setOnClickListener(this);
        phoneNumEdit = (EditText) getView(R.id.phone_num_edit);
        createPasswordEdit = (EditText) getView(R.id.crea_password_edit);
        // Combining the text class with the password variation masks the typed characters. Both
        // password fields get the same setting.
        createPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        rePasswordEdit = (EditText) getView(R.id.re_password_edit);
        rePasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        codeEdit = (EditText) getView(R.id.code_edit);
        codeBtn = (TextView) getView(R.id.code_btn);
        codeBtn.setOnClickListener(this);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        final TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setOnClickListener(this);
        title.setText(getResources().getText(R.string.bind_phone_title));
        title.setTextColor(getResources().getColor(R.color.ccwhite));
        baseActivity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onShow() {
        if (isFinish) {
            // onFinish sets isFinish back to true, so the clear on the next line must come after
            // this call.
            myCount.onFinish();
            isFinish = false;
        }
    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1002) {
            if (!ToolUtil.isEmpty((String) data)) {
                // The data is read as whole seconds, so "60" gives 60000 ms.
                time = Integer.valueOf((String) data) * 1000;
            }
            myCount = new MyCount(time, 1000);
            myCount.start();
        } else {
                // Every flag other than 1002, including the 1030 bind, ends here.
                if (myCount != null) {
                    myCount.cancel();
                }
                baseActivity.back(BindingPhoneFragment.class);
        }
    }

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        if (flag == 1002) {
            // A -105 code ends the countdown at once and restores the retry state. The base
            // handler still receives every error.
            if (baseResult.getCode() == -105 && myCount != null) {
                myCount.cancel();
                myCount.onFinish();
            }
        }
        return super.errorResult(flag, baseResult);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.code_btn:
                getCode();
                break;
            case R.id.finish:
                bind();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        if (!ToolUtil.isEmpty(phoneNumEdit.getText().toString())) {
            if (PatternUtil.isMobileNO(phoneNumEdit.getText().toString())) {
                // The number is checked for emptiness and then for mobile format before the
                // request is sent.
                getData(1002, CreateArrayMap.getVerificationCode(phoneNumEdit.getText().toString(), "3"), true);
            } else {
                ToastUtils.showToast(baseActivity, "请输入正确的手机号码！");
            }
        } else {
            ToastUtils.showToast(baseActivity, "手机号码不能为空！");
        }

    }

    //倒计时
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
            // Integer division truncates, so 59999 ms remaining shows "59 s".
            codeBtn.setText(String.format(Locale.CHINESE, "%d s", millisUntilFinished / 1000));
            // The button and phone field are locked again on every tick, so the number can't
            // change while a code is outstanding.
            codeBtn.setClickable(false);
            phoneNumEdit.setEnabled(false);
        }

    }

    /**
     * Undoes the locks set in onTick and shows the retry label.
     */
    private void again() {
        codeBtn.setText("重试");
        codeBtn.setClickable(true);
        phoneNumEdit.setEnabled(true);
        codeBtn.setEnabled(true);
    }

    /**
     * Checks run in order and stop at the first failure. A null myCount means no code request has
     * succeeded yet. The checks compare text with blanks removed, except the password match, which
     * compares the raw field text that the request sends.
     */
    private void bind() {
        if (ToolUtil.isEmpty(PatternUtil.replaceBlank(phoneNumEdit.getText().toString()))) {
            showToast("请输入正确手机号码！");
            return;
        }
        if (myCount == null) {
            showToast("请获取验证码");
            return;
        }

        if (ToolUtil.isEmpty(PatternUtil.replaceBlank(createPasswordEdit.getText().toString()))) {
            showToast("请输入密码");
            return;
        }
        if (!createPasswordEdit.getText().toString().equals(rePasswordEdit.getText().toString())) {
            showToast("两次输入密码不一致");
            return;
        }
        if (ToolUtil.isEmpty(PatternUtil.replaceBlank(codeEdit.getText().toString()))) {
            showToast("请输入正确验证码");
            return;
        }

        // The password goes through DataUtils.getMd5 before it is sent. The phone and code are
        // sent as typed.
        getData(1030, CreateArrayMap.bind("1", phoneNumEdit.getText().toString(), DataUtils.getMd5(createPasswordEdit.getText().toString()), codeEdit.getText().toString()), true);

    }
}
