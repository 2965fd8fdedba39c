/*
 * Shows the cloud album screen as tabs over a ViewPager: a cloud album page and a collection page,
 * with a video page first when isVideo is true. onActivityCreated sets up the navigation bar and
 * then hides it. It rebuilds the page list, links the tabs to the pager, and sets a state adapter
 * with the title array whose length matches the page count. Clicks on the title bar's left and
 * right icons reach onClick. The left icon opens the notice screen, resets the unread count in
 * LoadStore and on the badge, and sends an event. The right icon opens search.
 */
package com.renterio.memory.ui.cloudalbum;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.ui.cloudalbum.cloud.CACloudAlbumFragment;
import com.renterio.memory.ui.cloudalbum.cloud.CACollectFragment;
import com.renterio.memory.ui.cloudalbum.cloud.CAVideoFragment;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.adapter.BaseFragmentStateAdapter;
import com.frame.library.base.fragment.BaseFragment;
import com.frame.library.utils.EventUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 云相册
 */

public class CloudAlbumFragment extends BaseFragment {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Three titles for the three pages when isVideo is true, two otherwise; a title array shorter
     * than fragmentList would leave tabs without titles.
     */
    private String[] title1 = {"视频", "云相册", "收藏"};
    private String[] title2 = {"云相册", "收藏"};

    /**
     * Decides both the page set and which title array is used.
     */
    boolean isVideo = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_album_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationView.setIvLeft(R.mipmap.ic_nav_ling);
        navigationView.setTvTitle("云相册");
        navigationView.setIvRight(R.mipmap.ic_nav_search);
        // The badge is filled from the stored count even though the bar is hidden on the next
        // line.
        navigationView.setIvLeftRedCirNum(LoadStore.getInstances().getNoticeNum());
        navigationView.setVisibility(View.GONE);

        // Cleared so that a second onActivityCreated call does not stack duplicate pages.
        fragmentList.clear();
        if (isVideo)
            fragmentList.add(new CAVideoFragment());
        fragmentList.add(new CACloudAlbumFragment());
        fragmentList.add(new CACollectFragment());
        // With autoRefresh false the tabs are not rebuilt on later data changes; they pick up
        // titles when the adapter is set on the next line.
        tabLayout.setupWithViewPager(viewPager, false);
        viewPager.setAdapter(new BaseFragmentStateAdapter(getChildFragmentManager(), fragmentList, isVideo ? title1 : title2));
        if (isVideo) {
            // With the video page at index 0, index 1 is CACloudAlbumFragment, so the screen opens
            // on the cloud album tab.
            viewPager.setCurrentItem(1);
        }
    }


    @OnClick({R.id.title_left_iv ,R.id.title_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                /*跳转通知动态*/
                UISkipUtils.startNoticeDynamicAct(getContext());
                // The count is zeroed both in the store and on the badge so that the two stay
                // consistent.
                LoadStore.getInstances().setNoticeNum(0);
                navigationView.setIvLeftRedCirNum(0);
                EventUtils.getInstances().sendEvent( 100020);

                break;

            case R.id.title_right_iv:
                UISkipUtils.startSearchOverallAct(getContext());
                break;
        }
    }

}
