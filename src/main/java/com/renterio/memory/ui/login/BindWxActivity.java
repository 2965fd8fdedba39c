/*
 * Links a WeChat account to the current user through a chain of requests. Tapping the WeChat icon
 * checks that WeChat is installed and that the phone-state permission is held, then starts WeChat
 * authorization. The resulting code arrives as event 10001 and is exchanged for an access token,
 * then for the WeChat user profile. Finally the user's unionid and nickname are posted to the bind
 * request. Loading dialogs are chosen in requestStart by request types 1 and 2, and on success the
 * screen broadcasts event 100004 with wxBind set before closing.
 */
package com.renterio.memory.ui.login;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.login.OnBindWxPhoneListener;
import com.renterio.memory.api.callback.login.OnWxLoginTokenListener;
import com.renterio.memory.api.callback.login.OnWxUserListener;
import com.renterio.memory.api.data.login.WxLoginTokenInfo;
import com.renterio.memory.api.data.login.WxUserInfo;
import com.renterio.memory.api.https.login.BindWxPhoneRequest;
import com.renterio.memory.api.https.login.WxLoginTokenRequest;
import com.renterio.memory.api.https.login.WxUserRequest;
import com.renterio.memory.api.utils.WXUtils;
import com.renterio.memory.utils.PermissionUtils;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.activity.BaseLoadActivity;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;

public class BindWxActivity extends BaseLoadActivity implements OnBindWxPhoneListener, OnWxLoginTokenListener, OnWxUserListener {
    @Override
    public boolean bindEventOberver() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_wx_view;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.cancel_tv, R.id.wx_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.wx_iv:

                //判断是否安装微信
                if (!WXUtils.isWXInstall(this)) {
                    ToastUtils.show(BindWxActivity.this, "您未安装微信！！");
                    return;
                }
                //判断是否有权限
                boolean checkPhonePermission = PermissionUtils.checkReadPhonePermission(this);
                logger.i(" -------------- checkPhonePermission : " + checkPhonePermission + " --------------- ");
                // When the permission is missing, authorization starts from
                // onRequestPermissionsResult instead, for request code 10001 when the first result
                // is granted.
                if (checkPhonePermission)
                    WXUtils.getInstances().authLoginWx();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10001
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WXUtils.getInstances().authLoginWx();
        } else {
            ToastUtils.show(this, "绑定微信号，请允许权限的使用！！");
        }
    }

    @Override
    public void onEventOberver(int eventCode, EventOberserInfo eventInfo) {
        super.onEventOberver(eventCode, eventInfo);
        if (eventCode == 10001) {
            WxLoginTokenRequest request = new WxLoginTokenRequest();
            // Type 1 makes requestStart show the authorization dialog during this token exchange.
            request.setRequestType(1);
            request.setOnResponseListener(this);
            // The authorization code is read from the event's "text" entry.
            request.setCode(eventInfo.getString("text"));
            request.executeGet();
        }
    }

    @Override
    public void requestStart(BaseResponse response) {
        switch (response.getRequestType()) {
            case 1:
                showDialog("微信授权中...");
                break;
            case 2:
                showDialog("正在绑定微信中...");
                break;
        }
    }

    @Override
    public void requestWxLoginToken(WxLoginTokenInfo info) {
        // Second step: the token and openid from the exchange identify the user whose profile is
        // fetched; no request type is set on this request.
        WxUserRequest request = new WxUserRequest();
        request.setOnResponseListener(this);
        request.setAccess_token(info.getAccess_token());
        request.setOpenid(info.getOpenid());

        request.executeGet();
    }


    @Override
    public void requestWxUser(final WxUserInfo info) {

        // Closes the authorization dialog; the bind request below opens its own dialog through
        // requestStart with type 2.
        dismissDialog();
        // Posts the bind request to the main thread, whatever thread delivered the user info.
        BindWxActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BindWxPhoneRequest request = new BindWxPhoneRequest();
                request.setOnResponseListener(BindWxActivity.this);
                request.setRequestType(2);
                // The bind is keyed on the unionid, and the nickname is sent as authName.
                request.setAuthid(info.getUnionid());
                request.setType(10);
                request.setAuthName(info.getNickname());
                request.executePost();
            }
        });

    }

    @Override
    public void requestBindWxPhone() {
        // Final step: the binding dialog closes and other screens are told through event 100004
        // that WeChat is now bound.
        dismissDialog();
        ToastUtils.show(this, "成功绑定微信！！");
        EventOberserInfo info = new EventOberserInfo();
        info.put("wxBind", true);
        EventUtils.getInstances().sendEvent(100004,info);
        finish();
    }

}
