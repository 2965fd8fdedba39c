/*
 * Feeds a ViewPager from a fragment list that the caller owns. The adapter keeps that list itself,
 * so the page count follows it. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page
 * is resumed; the others stop at started.
 */
package com.frame.library.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager from a list of fragments, with optional tab titles.
 */
public class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;
    private final String[] titles;

    public BaseFragmentStateAdapter(FragmentManager manager, List<? extends Fragment> fragments) {
        this(manager, fragments, null);
    }

    public BaseFragmentStateAdapter(FragmentManager manager, List<? extends Fragment> fragments, String[] titles) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There may be fewer titles than pages: with three fragments and two titles, page 2 has a
        // null title. A null array gives no titles.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
