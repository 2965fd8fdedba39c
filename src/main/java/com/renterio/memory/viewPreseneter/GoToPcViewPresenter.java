/*
 * Drives a screen that binds a phone number and password to the current user, switching between a
 * read-only view of the bound account and an entry form. init reads the user record, wires the
 * toolbar and both layouts, then setView chooses the layout by whether the stored phone is empty.
 * Requesting a code sends request 1013. Its result in setData starts a MyCount countdown that
 * locks the code button and phone field until it ends, or until error -110 calls again. Submitting
 * the form sends request 1029, whose result stores the phone and then either refreshes the layout
 * or follows up on a chat message, depending on bundle keys.
 */
package com.renterio.memory.viewPreseneter;

import android.os.CountDownTimer;
import androidx.appcompat.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.util.UiUtil;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class GoToPcViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    private Toolbar toolbar;
    private View finish;
    private View change_binding;
    private TextView title;
    private ImageView user_img;
    private TextView web_address;
    private TextView web_address_hint;
    private TextView code_btn;
    private TextView password_look;
    private EditText crea_password_edit;
    private EditText code_edit;
    private EditText phone_num_edit;
    /**
     * Countdown for the code button; setData cancels and replaces it, and back cancels it so it
     * cannot keep ticking after the screen is left.
     */
    private MyCount myCount;
    private boolean isFinish = false;
    private boolean islook = false;
    /**
     * Countdown length in milliseconds. It defaults to 120 s and is overwritten by the seconds
     * returned for request 1013, so a later result that is an empty string reuses the last length.
     */
    private int time = 120 * 1000;
    private View binding_lay;
    private TextView name;
    private TextView phone_num;
    private View not_binding_lay;
    private TextView web_binding_phone_hint;
    /**
     * True while a bound user is shown the entry form to change the number; back uses it to return
     * to the bound layout instead of leaving the screen.
     */
    private boolean isChangeBinding = false;
    private UserRealm userRealm;

    @Override
    public void init() {
        // The user record must be read first, since setView and initBingdingData read the phone,
        // name and photo from it.
        userRealm=baseActivity.getMemoryApplication().getUserRealm();
        initToolBar();
        initView();
        setView();
    }

    /**
     * 设置显示
     */
    private void setView() {
        // A null or empty phone counts as unbound: the form is shown, the web address is removed,
        // and its hint is hidden while keeping its space.
        if (userRealm.getPhone() == null || userRealm.getPhone().equals("")) {
            web_address.setVisibility(View.GONE);
            web_address_hint.setVisibility(View.INVISIBLE);
            binding_lay.setVisibility(View.GONE);
            not_binding_lay.setVisibility(View.VISIBLE);
        } else {
            binding_lay.setVisibility(View.VISIBLE);
            not_binding_lay.setVisibility(View.GONE);
            web_address.setVisibility(View.VISIBLE);
            web_address_hint.setVisibility(View.VISIBLE);
            initBingdingData();
        }
    }


    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data, int flag) {
        // Request 1013 returns the code's validity in seconds as a string; for example "60" gives
        // 60000 ms and a timer that ticks once per second.
        if(flag==1013) {
            if (!data.equals(""))
                time = Integer.valueOf((String) data) * 1000;
            // Cancel a running countdown first so that two timers never write to the button at
            // once when a code is requested again.
            if (myCount != null)
                myCount.cancel();
            myCount = new MyCount(time, 1000);
            myCount.start();
        }

        if(flag==1029){
            MemoryApplication application=(MemoryApplication)getInterface.getPresenterActivity().getBaseApplication();
            // The new phone is taken from the input field, not from the response, and saved on the
            // application's user record so setView then treats the user as bound.
            application.getUserRealm().setPhone(phone_num_edit.getText().toString());
            // When key "1" is present, a "uid" makes the result re-run a change-user-info chat
            // message fetched by that id, and the layout is not refreshed on that path; otherwise
            // an "isTask" target is sent "0" before the layout refreshes.
            if(getBundle().containsKey("1")){
                if(getBundle().containsKey("uid")){
                    String uid= getBundle().getString("uid");
                    RongIMClient.getInstance().getMessageByUid(uid, new RongIMClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            Message it=(Message)o;
                            MemoryChangeUserInfoRequestMessageProvider provider = (MemoryChangeUserInfoRequestMessageProvider) RongContext.getInstance().getMessageTemplate(ChangeUserInfoRequestMessage.class);
                            provider.reChange(it);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }else {
                    if(getBundle().containsKey("isTask")) {
                        final String  mTargetId = getBundle().getString("isTask");
                        AppContext.getInstance().sendMessage("0", mTargetId);
                    }
                    setView();
                }
            }else {
                setView();
            }
        }
    }

    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        // Error -110 on the code request resets the button to retry; the base handling still runs
        // afterwards and its result is returned.
        if(flag==1013 && baseResult.getCode()==-110){
            again();
        }
        return super.errorResult(flag, baseResult);
    }

    /**
     * 绑定
     */
    private void binding() {
        // Checks run in the order phone, code, password, and only the first blank field is
        // reported; blanks are stripped before testing, so whitespace-only input counts as empty.
        if (PatternUtil.replaceBlank(phone_num_edit.getText().toString()).equals("")) {
            showToast("请输入正确手机号码！");
        } else if (PatternUtil.replaceBlank(code_edit.getText().toString()).equals("")) {
            showToast("请输入正确验证码");
        }else if (PatternUtil.replaceBlank(crea_password_edit.getText().toString()).equals("")) {
            showToast("请输入密码");
        }else {
            // The password is sent as its MD5 digest, while the phone and code are sent as typed.
            getData(1029, CreateArrayMap.binding("1",phone_num_edit.getText().toString(), DataUtils.getMd5(crea_password_edit.getText().toString()),code_edit.getText().toString()));
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Unlike binding, the code request also checks the number's format; the "3" argument is
        // passed through to the request unchanged.
        if (!phone_num_edit.getText().toString().equals("")) {
            if (PatternUtil.isMobileNO(phone_num_edit.getText().toString()))
                getData(1013, CreateArrayMap.getVerificationCode(phone_num_edit.getText().toString(),"3"));
            else
                ToastUtils.showToast(baseActivity, "请输入正确的手机号码！");
        } else {
            ToastUtils.showToast(baseActivity, "手机号码不能为空！");
        }

    }

    /**
     * 初始化View
     */
    private void initView() {
        web_address = (TextView) getView(R.id.web_address);
        web_address_hint = (TextView) getView(R.id.web_address_hint);
        initNotBingdingView();
        initBingdingView();
    }

    /**
     * 已绑定布局
     */
    private void initBingdingData() {
        // Skipped when no user record exists, which leaves the bound layout's fields unset.
        if(userRealm!=null){
            name.setText(userRealm.getName() );
            phone_num.setText(userRealm.getPhone());
            GlideImagSetUtil.setUserRoundImg(userRealm.getPhoto(), user_img);
        }

    }

    /**
     * 未绑定布局
     */
    private void initNotBingdingView() {
        not_binding_lay = getView(R.id.not_binding_lay);
        phone_num_edit = (EditText) getView(R.id.phone_num_edit);
        code_edit = (EditText) getView(R.id.code_edit);
        web_binding_phone_hint = (TextView) getView(R.id.web_binding_phone_hint);
        code_btn = (TextView) getView(R.id.code_btn);
        crea_password_edit = (EditText) getView(R.id.crea_password_edit);
        password_look = (TextView) getView(R.id.password_look);
        finish = getView(R.id.finish);
        finish.setOnClickListener(this);
        code_btn.setOnClickListener(this);
        password_look.setOnClickListener(this);
    }

    /**
     * 已绑定布局
     */
    private void initBingdingView() {
        binding_lay = getView(R.id.binding_lay);
        name = (TextView) getView(R.id.name);
        phone_num = (TextView) getView(R.id.phone_num);
        change_binding = getView(R.id.change_binding);
        user_img = (ImageView) getView(R.id.user_img);
        change_binding.setOnClickListener(this);
    }

    /**
     * 初始化toolBar
     */
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        title.setText(getResources().getString(R.string.pc_title));
        // A "TITLE" bundle value replaces the default title text.
        if (getBundle().containsKey("TITLE")) {
            title.setText(getBundle().getString("TITLE"));
        }
        title.setTextColor(getResources().getColor(R.color.g464646));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When time runs out, again makes the button show retry and re-enables the phone
            // field.
            again();
            isFinish = true;
            code_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, so 45300 ms remaining displays "45 s"; the button and
            // phone field are disabled on every tick, so the number cannot be edited during the
            // countdown.
            code_btn.setText(millisUntilFinished / 1000 + " s");
            code_btn.setClickable(false);
            phone_num_edit.setEnabled(false);
        }
    }

    /**
     * 重试
     */
    public void again() {
        code_btn.setText("重试");
        code_btn.setClickable(true);
        phone_num_edit.setEnabled(true);
        code_btn.setEnabled(true);
    }


    private void back() {
        // In change mode, back only restores the bound layout with fresh user data and stays on
        // the screen.
        if (isChangeBinding) {
            isChangeBinding = false;
            binding_lay.setVisibility(View.VISIBLE);
            not_binding_lay.setVisibility(View.GONE);
            web_address.setVisibility(View.VISIBLE);
            web_address_hint.setVisibility(View.VISIBLE);
            initBingdingData();
        } else {
            if (myCount != null)
                myCount.cancel();
            baseActivity.back();
        }
    }

    @Override
    public boolean onBackPress() {
        back();
        // Returning true tells the caller that the back press was handled here.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_btn:
                getCode();
                break;
            case R.id.password_look:
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text each time; the icon reflects whether the password is currently visible.
                if (!islook) {
                    islook = true;
                    crea_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    crea_password_edit.setSelection(crea_password_edit.getText().toString().length());
                    UiUtil.setImgToTextView(baseActivity, R.drawable.password_look, password_look, 4);
                } else {
                    islook = false;
                    crea_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    crea_password_edit.setSelection(crea_password_edit.getText().toString().length());
                    UiUtil.setImgToTextView(baseActivity, R.drawable.password_not_loook, password_look, 4);
                }
                break;
            case R.id.finish:
                binding();
                break;
            case R.id.change_binding:
                // Reuses the entry form for changing the number, with a hint text specific to
                // changing; leaving this mode goes through back.
                isChangeBinding = true;
                web_address.setVisibility(View.GONE);
                web_binding_phone_hint.setText(baseActivity.getResources().getString(R.string.hint_binding_change));
                web_address_hint.setVisibility(View.INVISIBLE);
                binding_lay.setVisibility(View.GONE);
                not_binding_lay.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


}
