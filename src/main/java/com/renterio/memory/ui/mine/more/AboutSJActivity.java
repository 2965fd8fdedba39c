/*
 * Shows a white title bar with a back icon and a fixed title, plus the installed version name read
 * through AppUtils.
 */
package com.renterio.memory.ui.mine.more;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.AppUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseActivity;

public class AboutSJActivity extends BaseActivity {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.version_name_tv)
    TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_sj;
    }

    @Override
    public void initView() {
        navigationView.setWhiteTitleBar();
        navigationView.setTvTitle("关于始记");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        // The label is built once here as the letter v followed by the version name.
        tvVersion.setText("版本 v"+AppUtils.getVersionName(this));
    }


    /**
     * Both rows reach this method through the binding class, and the switch separates them by view
     * id.
     */
    @OnClick({R.id.function_click_tv, R.id.phone_click_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.function_click_tv:
                break;
            case R.id.phone_click_tv:
                break;
        }
    }
}
