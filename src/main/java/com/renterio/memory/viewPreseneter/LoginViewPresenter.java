/*
 * Drives the login screen: a WeChat button shown only when the WeChat client is valid, a link to
 * phone login, and a help link that opens feedback. WeChat login goes through ShareSDK: authorize
 * starts the platform's authorization with this class as listener. onComplete then stores the
 * platform's PlatformDb and calls login, which turns the user data into request 1006. setData
 * finishes the login through ApplicationManager and may first open LockActivity. onCancel and
 * onError close the loading state that authorize started.
 */
package com.renterio.memory.viewPreseneter;

import android.content.Intent;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.fragment.FeedbackFragment;
import com.renterio.memory.fragment.PhoneLoginFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.UserRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.ui.LockActivity;

import java.util.HashMap;

public class LoginViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener, PlatformActionListener {
    private View login_wechat;
    private TextView help;
    private TextView login_other;
    /**
     * Platform data read by login. It is set in onComplete or in authorize's already-authorized
     * branch, and must be set before login runs.
     */
    private PlatformDb db;
    private TextView login_hint;


    @Override
    public void init() {
        login_wechat = getView(R.id.login_wechat);
        help = (TextView) getView(R.id.help);
        login_other = (TextView) getView(R.id.login_other);
        login_hint = (TextView) getView(R.id.login_hint);
        login_wechat.setOnClickListener(this);
        login_other.setOnClickListener(this);
        help.setOnClickListener(this);
        Wechat wechat = new Wechat();
        // Without a valid client, both the WeChat button and its hint are hidden.
        if (wechat.isClientValid()) {
            login_wechat.setVisibility(View.VISIBLE);
            login_hint.setVisibility(View.VISIBLE);
        } else {
            login_wechat.setVisibility(View.GONE);
            login_hint.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the WeChat button on the UI thread, then shows it again 3000 ms later through the
     * application's handler. Used after an authorization completes or is cancelled.
     */
    public void setHidWx() {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                login_wechat.setVisibility(View.GONE);
            }
        });
        ApplicationManager.getInstants().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                login_wechat.setVisibility(View.VISIBLE);
            }
        },3000);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void setData(Object data, int requestTag) {
        // Re-enables the WeChat button on every result.
        login_wechat.setClickable(true);
        if (requestTag == 1006) {
            UserRealm userRealm = (UserRealm) data;
            // isForgetLock returns a uid or null. When it equals the logged-in uid, LockActivity
            // is started before the login is completed.
            if (ApplicationManager.getInstants().isForgetLock() != null &&
                    ApplicationManager.getInstants().isForgetLock().equals(userRealm.getUid())) {
                baseActivity.startActivity(new Intent(baseActivity, LockActivity.class));
            }
            ToastUtils.showToast(baseActivity, "登录成功");
            ApplicationManager.getInstants().loginSu(userRealm);
            baseActivity.loginSuTo();
        }
    }

    @Override
    public boolean onBackPress() {
        // Back on this screen exits the activity, and returning true marks the press as handled.
        baseActivity.exit();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_wechat:
                Platform wechat1 = ShareSDK.getPlatform(Wechat.NAME);
                // Always passes true, so any saved authorization is removed and a fresh one is
                // requested.
                authorize(wechat1, true);
                break;
            case R.id.login_other:
                baseActivity.add(PhoneLoginFragment.class);
                break;
            case R.id.help:
                Bundle bundle = new Bundle();
                bundle.putInt("feed_back_type", 1);
                baseActivity.add(FeedbackFragment.class, bundle);
                break;
        }
    }


    /**
     * 授权
     *
     * @param plat 要授权的平台
     */
    private void authorize(Platform plat, boolean isRemove) {
        // Loading for 1006 starts before the platform is checked. It is closed in onCancel and
        // onError.
        showLoading(1006, true);
        if (plat == null) {
            return;
        }
        if (plat.isClientValid()) {
            // With isRemove true, the saved account is cleared and the code falls through to a new
            // authorization. With false, an existing user id skips straight to login.
            if (isRemove)
                //如果授权就删除授权资料
                plat.removeAccount(true);
            else {
                //判断指定平台是否已经完成授权
                db = plat.getDb();
                String userId = plat.getDb().getUserId();
                if (userId != null) {
                    login(plat.getName());
                    return;
                }
            }
        }
        // An invalid client reaches this same path: authorization runs, and its result arrives in
        // onComplete, onCancel or onError.
        plat.SSOSetting(false);  //设置false表示使用SSO授权方式
        plat.setPlatformActionListener(this); // 设置授权回调
        // 执行授权
        plat.authorize();
    }

    /**
     * 登陆
     */

    public void login(String plat) {
        // oauthId stays empty for any platform other than WeChat. For WeChat, the unionid field of
        // the PlatformDb is used.
        String oauthId = "";
        if (plat.equals(Wechat.NAME))
            oauthId = db.get("unionid");
        String sex = db.getUserGender();
        // Gender is mapped to the request's code: null gives "0", "m" gives "1", and any other
        // value gives "2".
        if (sex == null) {
            sex = "0";
        } else {
            if (sex.equals("m")) {
                sex = "1";
            } else {
                sex = "2";
            }
        }
        String name = db.getUserName();

        ArrayMap<String, String> map = CreateArrayMap.authorize(oauthId, name, db.getUserIcon(), sex);
        // The true flag is passed to getData, and the result arrives in setData with tag 1006.
        getData(1006, map, true);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // The fragment's activity is used as the toast context.
        AbstractMemoryBaseFragment memoryBaseFragment = (AbstractMemoryBaseFragment) getInterface.getPresenterFragment();
        ToastUtils.showToast(memoryBaseFragment.getPresenterActivity(), "取消登录");
        setHidWx();
        closeLoading(1006);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> result) {
        db = plat.getDb();
        // db is set before login because login reads every user field from it.
        setHidWx();
        login(plat.getName());
    }

    @Override
    public void onError(Platform plat, int i, Throwable throwable) {
        AbstractMemoryBaseFragment memoryBaseFragment = (AbstractMemoryBaseFragment) getInterface.getPresenterFragment();
        ToastUtils.showToast(memoryBaseFragment.getPresenterActivity(), "获取授权信息失败");
        // A failed authorization clears the saved account so the next attempt starts fresh.
        plat.removeAccount(true);
        closeLoading(1006);
    }
}
