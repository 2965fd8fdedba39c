/*
 * Binds a phone number to the account using a verification code and a new password. The code
 * button checks the number and sends request 1013. Its response, a number of seconds as a string
 * or empty, starts a MyCount countdown that locks the button and the phone field until it ends,
 * while error code -110 on that request unlocks them at once. Finish checks that no field is blank
 * and sends request 1029 with an MD5 of the password; on success it stores the phone in the user
 * realm, then either re-handles a Rong message by uid, sends a task message or just closes, and
 * shows an award dialog for users whose isActivity flag is set. The eye button switches the
 * password field between hidden and visible text.
 */
package com.renterio.memory.viewPreseneter;

import android.os.CountDownTimer;
import androidx.appcompat.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.framework.data.BaseResult;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.rongMessage.ChangeUserInfoRequestMessage;
import com.renterio.memory.rongProvider.MemoryChangeUserInfoRequestMessageProvider;
import com.renterio.memory.ui.AppContext;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.util.UiUtil;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class BindingPhonePasswordViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView title, right;
    private EditText phone_num_edit, code_edit;
    private TextView code_btn, give_as_a_present, password_look;
    private EditText crea_password_edit;
    private MemoryApplication application;
    private UserRealm userRealm;
    private View finish;
    /**
     * Set by MyCount.onFinish; onShow reads it to put the code button back into its retry state.
     */
    private boolean isFinish = false;
    private MyCount myCount;
    /**
     * Countdown length in ms: 120000 (two minutes) until a 1013 response supplies seconds.
     */
    private int time=60*1000*2;
    /**
     * Whether the password is currently shown as plain text.
     */
    private boolean islook=false;
    @Override
    public void init() {
        // Stores "HavePhone" as true as soon as the screen initialises, before any binding
        // succeeds.
        ToolUtil.setSharedPreference(baseActivity,"HavePhone",true);
        initToolBar();
        application = (MemoryApplication) baseActivity.getApplication();
        userRealm = application.getUserRealm();
        phone_num_edit = (EditText) getView(R.id.phone_num_edit);
        code_edit = (EditText) getView(R.id.code_edit);
        code_btn = (TextView) getView(R.id.code_btn);
        give_as_a_present = (TextView) getView(R.id.give_as_a_present);
        crea_password_edit = (EditText) getView(R.id.crea_password_edit);
        finish=getView(R.id.finish);
        //隐藏密码，显示密码
        crea_password_edit.setInputType(EditorInfo.TYPE_CLASS_TEXT| EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        password_look= (TextView) getView(R.id.password_look);
        password_look.setOnClickListener(this);
        code_btn.setOnClickListener(this);
        finish.setOnClickListener(this);
        //根据是否是新人送礼来显示
        if(baseActivity.getMemoryApplication().getUserRealm().isActivity()){
            give_as_a_present.setVisibility(View.VISIBLE);
        }else {
            give_as_a_present.setVisibility(View.GONE);
        }
    }
    /**
     * 设定标题
     */
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        right = (TextView) toolbar.findViewById(R.id.right);

        title.setOnClickListener(this);
        title.setText(getResources().getText(R.string.safe_binding_phone));
        title.setTextColor(getResources().getColor(R.color.g424242));
        right.setTextColor(getResources().getColor(R.color.rb52825));
        right.setBackgroundResource(R.color.white);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    @Override
    public void onShow() {
        // If the countdown ended while the screen was away, onFinish is run again to restore the
        // retry state, and the flag is cleared.
        if (isFinish) {
            myCount.onFinish();
            isFinish = false;
        }
        // Fills the phone field from "phone_num" on every show, replacing whatever was typed.
        phone_num_edit.setText(getBundle().getString("phone_num"));
    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1013) {
            // The response gives seconds: "60" becomes 60000 ms; an empty string keeps the
            // previous time. Any other non-numeric text makes Integer.valueOf throw
            // NumberFormatException.
            if(!data.equals("")){
                time= Integer.valueOf((String) data)*1000;
            }
            // A new timer with one-second ticks is started for each 1013 response.
            myCount = new MyCount(time, 1000);
            myCount.start();
        }
        if (flag == 1029) {
            // Stops the countdown so it no longer changes the views after binding.
            if (myCount != null) {
                myCount.cancel();
            }
            MemoryApplication application = (MemoryApplication) getInterface.getPresenterActivity().getBaseApplication();
            application.getUserRealm().setPhone(phone_num_edit.getText().toString());
            // The bundle keys choose the follow-up: "1" with "uid" re-handles that Rong message,
            // "1" with "isTask" sends a message to the task target, and otherwise the screen just
            // closes.
            if(getBundle().containsKey("1")){
                if(getBundle().containsKey("uid")){
                    String uid = getBundle().getString("uid");
                    RongIMClient.getInstance().getMessageByUid(uid,
                            new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    Message message=(Message)o;
                                    // The provider registered for ChangeUserInfoRequestMessage
                                    // re-handles the fetched message; on error the screen closes
                                    // without it.
                                    MemoryChangeUserInfoRequestMessageProvider provider = (MemoryChangeUserInfoRequestMessageProvider)RongContext.getInstance().getMessageTemplate(ChangeUserInfoRequestMessage.class);
                                    provider.reChange(message);
                                    baseActivity.back();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    baseActivity.back();
                                }
                            });
                }else {
                    if (getBundle().containsKey("isTask")) {
                        String mTargetId = getBundle().getString("isTask");
                        AppContext.getInstance().sendMessage("0",mTargetId);
                    }
                    baseActivity.back();
                }
            }else {
                baseActivity.back();
            }

            // Runs after back() has been requested, for users whose isActivity is true.
            if (userRealm.isActivity()) {
                DialogUtil.creatAwardDialog(baseActivity, R.drawable.award_10g).show();
            }
        }
    }

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        // On -110 the controls are re-enabled at once; the base class still handles the error
        // afterwards.
        if (flag == 1013) {
            if (baseResult.getCode() == -110) {
                again();
            }
        }
        return super.errorResult(flag, baseResult);
    }

    private void getCode() {
        // An empty number and an invalid one each get their own toast, and neither sends a
        // request.
        if ((!phone_num_edit.getText().toString().equals(""))) {
            if (PatternUtil.isMobileNO(phone_num_edit.getText().toString())) {
                getData(1013, CreateArrayMap.getVerificationCode(phone_num_edit.getText().toString(), "3"));
            } else {
                ToastUtils.showToast(baseActivity, "请输入正确的手机号码！");
            }
        } else {
            ToastUtils.showToast(baseActivity, "手机号码不能为空！");
        }
    }
    /**
     * Restores the controls after a countdown or a failed request, with "重试" as the button label.
     */
    public void again() {
        code_btn.setText("重试");
        code_btn.setClickable(true);
        phone_num_edit.setEnabled(true);
        code_btn.setEnabled(true);
    }
    /**
     * Countdown that drives the code button label and keeps the button and phone field locked
     * while it runs.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            again();
            isFinish = true;
            code_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds by integer division: 59500 ms gives "59 s". Each tick disables
            // the button again.
            code_btn.setText(millisUntilFinished / 1000 + " s");
            code_btn.setClickable(false);
            phone_num_edit.setEnabled(false);
        }
    }
    /**
     * Checks the phone, code and password in that order; only the first blank field gets a toast.
     */
    private void binding() {
        if (PatternUtil.replaceBlank(phone_num_edit.getText().toString()).equals("")) {
            showToast("请输入正确手机号码！");
        } else if (PatternUtil.replaceBlank(code_edit.getText().toString()).equals("")) {
            showToast("请输入正确验证码");
        } else if (PatternUtil.replaceBlank(crea_password_edit.getText().toString()).equals("")) {
            showToast("请输入密码");
        } else {
            // Only the MD5 of the password is sent; the phone and code are sent as typed.
            getData(1029, CreateArrayMap.binding("1",phone_num_edit.getText().toString(), DataUtils.getMd5(crea_password_edit.getText().toString()),code_edit.getText().toString()));
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.code_btn:
                getCode();
                break;
            case R.id.password_look:
                // Each tap flips the input type; setSelection then puts the cursor back at the end
                // of the text, and the eye icon changes to match.
                if(!islook){
                    islook=true;
                    crea_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    crea_password_edit.setSelection(crea_password_edit.getText().toString().length());
                    UiUtil.setImgToTextView(baseActivity, R.drawable.password_look, password_look, 4);
                }else {
                    islook=false;
                    crea_password_edit.setInputType(EditorInfo.TYPE_CLASS_TEXT| EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    crea_password_edit.setSelection(crea_password_edit.getText().toString().length());
                    UiUtil.setImgToTextView(baseActivity, R.drawable.password_not_loook, password_look, 4);

                }
                break;
            case R.id.finish:
                binding();
                break;
        }
    }
}
