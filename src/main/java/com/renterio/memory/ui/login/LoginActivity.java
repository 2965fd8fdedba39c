/*
 * Runs a chained login: an event carrying a code starts a Wx token request, its result feeds a Wx
 * user request, and that user's unionid, nickname, sex and avatar URL go into a login POST. The
 * activity is the response listener for all three requests. requestStart shows a progress dialog
 * for request type 1 or 2. When login succeeds it sets the stored login flag, opens phone
 * verification when isbind is 0 and the main screen otherwise, then finishes.
 */
package com.renterio.memory.ui.login;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.login.OnLoginListener;
import com.renterio.memory.api.callback.login.OnWxLoginTokenListener;
import com.renterio.memory.api.callback.login.OnWxUserListener;
import com.renterio.memory.api.data.login.UserInfo;
import com.renterio.memory.api.data.login.WxLoginTokenInfo;
import com.renterio.memory.api.data.login.WxUserInfo;
import com.renterio.memory.api.enums.SexEnum;
import com.renterio.memory.api.https.login.LoginRequest;
import com.renterio.memory.api.https.login.WxLoginTokenRequest;
import com.renterio.memory.api.https.login.WxUserRequest;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.ui.login.fragment.MixedLoginFragment;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.activity.BaseLoadActivity;
import com.frame.library.base.adapter.BaseFragmentStateAdapter;
import com.frame.library.widget.mixed.MixedGroup;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseLoadActivity implements OnLoginListener,
        OnWxLoginTokenListener, OnWxUserListener {
    @BindView(R.id.mixed_tab)
    MixedGroup mixedFriend;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private MixedLoginFragment loginFragment;
    /**
     * Pages handed to the pager adapter; only loginFragment is ever added, so the tab bar mirrors
     * a single page.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public boolean bindEventOberver() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        //初始化tab
        loginFragment = new MixedLoginFragment();
        fragmentList.add(loginFragment);
        // The fragment must be in the list before the adapter is built, because the adapter is
        // given this list.
        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragmentList));
        mixedFriend.bindViewPager(viewPager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results arrive at the activity, so they are passed on for loginFragment to
        // handle.
        loginFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onEventOberver(int what, EventOberserInfo info) {
        super.onEventOberver(what, info);
        // Only event 10001 is handled; its "text" value becomes the token request's code, and
        // request type 1 makes requestStart show the authorizing dialog.
        if (what == 10001){
            //微信授权,获取token
            WxLoginTokenRequest request = new WxLoginTokenRequest();
            request.setRequestType(1);
            request.setOnResponseListener(this);
            request.setCode(info.getString("text"));
            request.executeGet();
        }
    }

    @Override
    public void requestStart(BaseResponse response) {
        // Types other than 1 and 2 show nothing, so the user request, which sets no type, leaves
        // the type-1 dialog open until requestWxUser dismisses it.
        switch (response.getRequestType()){
            case 1://微信授权获取token
                showDialog("微信授权中...");
                break;
            case 2://登录请求
                showDialog("正在登录中...");
                break;
        }
    }

    @Override
    public void requestWxLoginToken(WxLoginTokenInfo info) {
        //微信授权获取token成功后  请求该token的用户信息
        WxUserRequest request = new WxUserRequest();
        request.setOnResponseListener(this);
        // The access token and openid from the token response are what identify the user to this
        // second request.
        request.setAccess_token(info.getAccess_token());
        request.setOpenid(info.getOpenid());
        request.executeGet();
    }

    @Override
    public void requestWxUser(WxUserInfo info) {
        dismissDialog();
        // The type-1 dialog is dismissed first, so the type-2 login dialog from requestStart
        // replaces it rather than stacking.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginRequest request = new LoginRequest();
                request.setOnResponseListener(LoginActivity.this);
                request.setRequestType(2);
                // Login type 3 uses the unionid as the account, and the numeric sex is mapped
                // through SexEnum.getSexEnum.
                request.setType(3);
                request.setAccount(info.getUnionid());
                request.setName(info.getNickname());
                request.setSex(SexEnum.getSexEnum(info.getSex()));
                request.setUrl(info.getHeadimgurl());
                request.executePost();
            }
        });
    }

    @Override
    public void requestLogin(UserInfo info) {
        dismissDialog();
        // The flag is set before routing, so cancel or back in PhoneVerifyActivity's login mode
        // can set it back to false.
        LoadStore.getInstances().setLogin(true);
        if (info.getIsbind() == 0) {//需要绑定手机
            UISkipUtils.startPhoneVerifyAct(this);
        } else {
            UISkipUtils.startMainAct(this);
        }
        // Finishing removes this screen, so back from the next screen does not return here.
        finish();
    }
}
