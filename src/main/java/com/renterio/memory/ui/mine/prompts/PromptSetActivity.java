/*
 * Hosts three reminder lists as pages of a ViewPager, with a MixedGroup bound to the pager.
 * initView fills the fragment list in a fixed order and hands it to a state adapter. The offscreen
 * limit of 3 covers every other page, so none of the three is torn down when the user switches
 * pages.
 */
package com.renterio.memory.ui.mine.prompts;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.ui.mine.prompts.fragments.PromptBirthFragment;
import com.renterio.memory.ui.mine.prompts.fragments.PromptJNFragment;
import com.renterio.memory.ui.mine.prompts.fragments.PromptTargetFragment;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseActivity;
import com.frame.library.base.adapter.BaseFragmentStateAdapter;
import com.frame.library.widget.mixed.MixedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc ：提醒设置
 */
public class PromptSetActivity extends BaseActivity {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.mixed_group)
    MixedGroup mixedGroup;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Page order is birthday list, then anniversary list, then target list, fixed by the add calls
     * below.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_prompt_set;
    }

    @Override
    public void initView() {
        navigationView.setWhiteTitleBar();
        navigationView.setTvTitle("提醒");
        navigationView.setIvLeft(R.mipmap.ic_nav_back);

        fragmentList.add(new PromptBirthFragment());
        fragmentList.add(new PromptJNFragment());
        fragmentList.add(new PromptTargetFragment());

        viewPager.setAdapter(new BaseFragmentStateAdapter(getSupportFragmentManager(),fragmentList));
        // With three pages, any page has at most two others, so a limit of 3 keeps all of them
        // alive.
        viewPager.setOffscreenPageLimit(3);
        // Called after the adapter is set, so the group is bound to a pager that already has its
        // pages.
        mixedGroup.bindViewPager(viewPager);
    }


}
