/*
 * Shows two pages, a NoticeListFragment and a DynamicListFragment, in a ViewPager switched by the
 * MixedGroup tab strip. getLayoutId names the layout that holds the three @BindView views.
 * initView sets up the back icon, builds the page list, gives it to the pager adapter, and binds
 * the tabs to the pager.
 */
package com.renterio.memory.ui.noticesearch;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.ui.noticesearch.fragments.DynamicListFragment;
import com.renterio.memory.ui.noticesearch.fragments.NoticeListFragment;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseActivity;
import com.frame.library.base.adapter.BaseFragmentStateAdapter;
import com.frame.library.widget.mixed.MixedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：通知、动态界面
 */
public class NoticeDynamicActivity extends BaseActivity {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.mixed_tab)
    MixedGroup mixedTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Pager order follows insertion order: index 0 is the notice list and index 1 the dynamic
     * list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_dynamic;
    }

    @Override
    public void initView() {
        navigationView.setIvLeft(R.mipmap.ic_nav_back);
        navigationView.setTvTitle("");

        fragmentList.add(new NoticeListFragment());
        fragmentList.add(new DynamicListFragment());
        // Both fragments are added before the adapter is built over the same list, so the pager
        // starts with two pages.
        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(), fragmentList));
        // The tabs are bound to the pager before item 0 is selected, so the notice page is the one
        // shown on entry.
        mixedTab.bindViewPager(viewPager);
        mixedTab.setCurrentItem(0);
    }
}
