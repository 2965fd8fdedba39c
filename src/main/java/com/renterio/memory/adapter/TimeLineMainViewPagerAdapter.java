/*
 * Serves pages to a ViewPager from a supplied list of fragments, and the page count is the list
 * size. Titles come from a fixed six-label array, picked by position modulo the list size and
 * upper-cased.
 */
package com.renterio.memory.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renterio.memory.base.AbstractMemoryBaseFragment;

import java.util.List;

/**
 * 首页ViewPager适配器
 */

public class TimeLineMainViewPagerAdapter extends FragmentPagerAdapter {
    private static final String[] CONTENT = new String[]{
            "Recent", "Artists", "Albums", "Songs", "Playlists", "Genres"
    };

    private List<AbstractMemoryBaseFragment> fragmentList;


    public TimeLineMainViewPagerAdapter(FragmentManager fm, List<AbstractMemoryBaseFragment> mList) {
        super(fm);
        this.fragmentList = mList;
    }

    @Override
    public AbstractMemoryBaseFragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With three fragments, position 2 gives index 2 % 3 = 2, so the title is "ALBUMS".
        return CONTENT[position % fragmentList.size()].toUpperCase();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

}
