package com.renterio.memory.ui.splash;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.base.activity.BaseActivity;

/**
 * The newer version's launcher: the guide pages on the first start, then the login screen, or the
 * main screen while LoadStore says the user is logged in. Logout restarts it (extra "flag" -101)
 * after clearing the login flag, so it then opens the login screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        if (LoadStore.getInstances().isFirstStart()) {
            UISkipUtils.startSplashGuideAct(this);
        } else if (LoadStore.getInstances().isLogin()) {
            UISkipUtils.startMainAct(this);
        } else {
            UISkipUtils.startLoginAct(this);
        }
        finish();
    }
}
