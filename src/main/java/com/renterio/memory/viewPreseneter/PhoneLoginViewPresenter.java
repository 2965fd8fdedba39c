/*
 * Runs the phone login screen. onClick checks the phone and password fields and then sends a login
 * request with flag 1005, or it opens registration or password recovery with the typed values.
 * setData handles a successful 1005 reply by switching the activity to its logged-in state and
 * passing the UserRealm to ApplicationManager. errorResult forwards code -101 to registration with
 * the same values, and for other codes it shows the server message in error_hint.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.collection.ArrayMap;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinia.common.library.data.BaseResult;
import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.fragment.ForgetPasswordFragment;
import com.renterio.memory.fragment.RegisterFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;

public class PhoneLoginViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener{


    private View login_or_register;
    private EditText phone_edit;
    private EditText password_edit;
    private TextView register;
    /**
     * Shared hint line for local validation messages and server errors; INVISIBLE keeps its space
     * when hidden.
     */
    private TextView error_hint;

    public PhoneLoginViewPresenter()
    {
    }

    @Override
    public void init() {
        login_or_register  = getView(R.id.login_or_register);
        phone_edit = (EditText)getView(R.id.phone_edit);
        password_edit = (EditText)getView(R.id.password_edit);
        register = (TextView)getView(R.id.register);
        error_hint = (TextView)getView(R.id.error_hint);
        login_or_register.setOnClickListener(this);
        register.setOnClickListener(this);
        initToolBar();
    }

    private Toolbar toolbar;
    private TextView title,right;
    private void initToolBar() {
        // The toolbar is found under toolbar_lay, and its title and right views are looked up
        // inside it; right shows the foget_pass string and opens ForgetPasswordFragment.
        toolbar = (Toolbar)getView(R.id.toolbar_lay);
        title = (TextView)toolbar.findViewById(R.id.title);
        right = (TextView)toolbar.findViewById(R.id.right);
        title.setOnClickListener(this);
        title.setText(getResources().getText(R.string.login_title));
        right.setText(getResources().getText(R.string.foget_pass));
        title.setTextColor(getResources().getColor(R.color.ccwhite));
        right.setTextColor(getResources().getColor(R.color.ccwhite));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        right.setOnClickListener(this);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });

    }

    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1005) {
            error_hint.setVisibility(View.INVISIBLE);
            // The activity switches to the logged-in flow before the user record is handed to
            // ApplicationManager.
            baseActivity.loginSuTo();
            //通过realm数据库管理登陆成功
            ApplicationManager.getInstants().loginSu((UserRealm) data);
        }
    }
    @Override
    public boolean errorResult(int flag, BaseResult baseResult) {
        if (flag == 1005) {
            // Code -101 opens RegisterFragment with the typed phone and plain password filled in,
            // instead of showing an error.
            if (baseResult.getCode()== -101){
                Bundle bundle = new Bundle();
                bundle.putString("phone_num",phone_edit.getText().toString());
                bundle.putString("psw",password_edit.getText().toString());
                baseActivity.add(RegisterFragment.class,bundle);
            }else {
                error_hint.setVisibility(View.VISIBLE);
                error_hint.setText(baseResult.getErrorMsg());
            }
        }
        // The base handler runs for every flag, including after the cases above.
        return super.errorResult(flag, baseResult);
    }

    @Override
    public void onClick(View v) {
        // Filled only by the register and right cases; the login case sends a map instead.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.login_or_register:
                // The blank check ignores whitespace but the length check uses the raw text, so
                // "12 345" passes with length 6 while "12345" fails.
                if (PatternUtil.replaceBlank(phone_edit.getText().toString()).equals("")||phone_edit.getText().toString().length()<6){
                    error_hint.setVisibility(View.VISIBLE);
                    error_hint.setText("请输入正确手机号码或者史记号");
                    break;
                }
                if (PatternUtil.replaceBlank(password_edit.getText().toString()).equals("")){
                    error_hint.setVisibility(View.VISIBLE);
                    error_hint.setText("请输入密码");
                    break;
                }
                // The password goes through DataUtils.getMd5 before it enters the login map; the
                // phone number goes in as typed.
                ArrayMap<String,String> map = CreateArrayMap.login(phone_edit.getText().toString(), DataUtils.getMd5(password_edit.getText().toString()));
                // Flag 1005 matches the branches in setData and errorResult; the third argument is
                // passed on to the base getData.
                getData(1005,map,true);
                break;
            case R.id.register:
                bundle.putString("phone_num",phone_edit.getText().toString());
                bundle.putString("psw",password_edit.getText().toString());
                baseActivity.add(RegisterFragment.class,bundle);
                break;
            // The forgot-password screen receives only the phone number.
            case R.id.right:
                bundle.putString("phone_num",phone_edit.getText().toString());
                baseActivity.add(ForgetPasswordFragment.class,bundle);
                break;
        }
    }
}
