package com.renterio.memory.ui.splash;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.ui.splash.fragment.GuideOneFragment;
import com.renterio.memory.ui.splash.fragment.GuideThreeFragment;
import com.renterio.memory.ui.splash.fragment.GuideTwoFragment;
import com.frame.library.base.activity.BaseActivity;
import com.frame.library.base.adapter.BaseFragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide pages of the first start, swiped in a pager; the last page's enter button opens the
 * login screen. Once shown, later starts skip it.
 */
public class SplashGuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_guide;
    }

    @Override
    public void initView() {
        LoadStore.getInstances().setFirstStart(false);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new GuideOneFragment());
        fragmentList.add(new GuideTwoFragment());
        fragmentList.add(new GuideThreeFragment());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragmentList));
    }
}
