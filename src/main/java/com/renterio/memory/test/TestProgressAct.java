/*
 * Shows a navigation bar and a SpeedometerBar from activity_test_progress; initView only sets the
 * bar's left item and title and never calls setAdapter, so the speedometer keeps zero counts.
 */
package com.renterio.memory.test;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseActivity;

public class TestProgressAct extends BaseActivity {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.speed_bar)
    SpeedometerBar speedBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_progress;
    }

    @Override
    public void initView() {
        navigationView.setLeft(R.color.none);
        navigationView.setTvTitle("测试SpeedBar");

    }

}
