/*
 * Runs WeChat sign-in through ShareSDK and turns the authorized profile into a login request.
 * getData starts authorization when given type "1". authorize passes the platform to ShareSDK with
 * this object as listener. onComplete keeps the platform's PlatformDb and calls login, which
 * builds the request from it and sends it with flag 1017. The isSy flag blocks a second start
 * while one is pending.
 */
package com.renterio.memory.dataPresenter;

import androidx.collection.ArrayMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.renterio.memory.allInterface.HttpUrl;
import com.renterio.memory.base.MemoryBaseDataPresenter;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.fragment.LoginFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.viewPreseneter.LoginViewPresenter;

import java.util.HashMap;

public class LoginDataPresenter extends MemoryBaseDataPresenter implements HttpUrl, PlatformActionListener {
    /**
     * True while an authorization is pending; it is cleared after login, on cancel, on error and
     * in onShow.
     */
    private boolean isSy = false;
    /**
     * Profile of the authorized platform; login reads every field from it, so authorize or
     * onComplete must set it first.
     */
    private PlatformDb db;

    @Override
    public void init() {

    }

    @Override
    public void startLoadData(int flag, ArrayMap arrayMap) {

    }

    /**
     * Overrides the base getData without calling it, so only type "1" does anything and other
     * values are ignored.
     */
    @Override
    public void getData(int flag, ArrayMap arrayMap, boolean isShowLoding) {
        if (!isSy) {
            if (arrayMap.get("type").equals("1")) {
                isSy = true;
                authorize(ShareSDK.getPlatform(Wechat.NAME), true);
            }
        }

    }

    /**
     * 重新SSO请求授权
     *
     * @param plat
     * @param isRemove
     */
    public void authorize(Platform plat, boolean isRemove) {
        showLoding(1017, true);
        if (plat == null) {

            return;
        }

        if (plat.isClientValid()) {
            // Removing the cached account makes ShareSDK run a fresh authorization instead of
            // reusing stored credentials.
            if (isRemove) {
                plat.removeAccount(true);
            } else {
                db = plat.getDb();
                String userId = plat.getDb().getUserId();
                // A stored user id means an earlier authorization is still cached, so login runs
                // without asking ShareSDK again.
                if (userId != null) {
                    // 进行登录
                    login(plat.getName());
                    return;
                }
            }

        }
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);

        plat.authorize();

    }

    public void login(String plat) {
        String oauth_id = "";
        String oauth_type = "";
        if (plat.equals(Wechat.NAME)) {
            oauth_type = "1";
            oauth_id = db.get("unionid");
        }

        String sex = db.getUserGender();
        // Gender coding: "m" becomes "1", any other stored value becomes "2", and a missing value
        // becomes "0"; for example, "f" gives "2".
        if (sex != null) {
            if (sex.equals("m")) {
                sex = "1";
            } else {
                sex = "2";
            }
        } else {
            sex = "0";
        }
        String nickname = db.getUserName();
        ArrayMap<String, String> arrayMap = CreateArrayMap.authorize(oauth_id, oauth_type, nickname, db.getUserIcon(), sex);
        // Calls the base getData directly, because this class's override only starts
        // authorization.
        super.getData(1017, arrayMap, true);
        isSy = false;
    }

    @Override
    public void onShow() {
        super.onShow();
        isSy = false;
        dissLoding(1017);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        isSy = false;
        MemoryBaseFragment fragment = (MemoryBaseFragment) getInterface.getPresenterFragment();
        ToastUtils.showToast(fragment.getPresenterActivity(), "取消登录");
        LoginViewPresenter presenter = (LoginViewPresenter) (Object) fragment.getViewPresenter(0);
        presenter.setHidWx();
        dissLoding(1017);


    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // db must be captured before login, since login reads the profile from it.
        db = platform.getDb();
        MemoryBaseFragment fragment = (MemoryBaseFragment) getInterface.getPresenterFragment();
        LoginViewPresenter presenter = (LoginViewPresenter) (Object) fragment.getViewPresenter(0);
        presenter.setHidWx();
        login(platform.getName());
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        isSy = false;
        MemoryBaseFragment fragment = (MemoryBaseFragment) getInterface.getPresenterFragment();
        ToastUtils.showToast(fragment.getPresenterActivity(), "获取授权信息失败");
        platform.removeAccount(true);
        dissLoding(1017);


    }
}
