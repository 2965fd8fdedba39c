/*
 * Hosts the timeline pages in a ViewPager with a tab indicator; init builds exactly one
 * TimeLineFragment, placed in the hosting fragment's child fragment manager. The presenter
 * forwards its own events to the pages: onShow hands its bundle on, setData goes to the visible
 * page, and showHot and permission grants go to every page. If the presenter's bundle is empty,
 * the page receives the application's edit bundle instead.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineMainViewPagerAdapter;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.fragment.TimeLineFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 时光轴主页面逻辑.
 */
public class TimeLineMainViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {

    private TimeLineMainViewPagerAdapter adapter;
    private TabPageIndicator indicator;
    private ViewPager pager;
    private List<AbstractMemoryBaseFragment> fragments = new ArrayList<>();

    @Override
    public void init() {
        initTitlePageIndicator();
    }

    private void initTitlePageIndicator() {
        // The loop runs once, so there is exactly one page and its parentIndex is 0.
        for (int i = 0; i < 1; i++) {
            TimeLineFragment fragment;
            fragment = new TimeLineFragment();

            //添加数据到fragment
            fragment.setArguments(new Bundle());
            fragment.parentIndex = i;
            fragments.add(fragment);
        }

        // The hosting fragment must be a MemoryBaseFragment; its child fragment manager keeps the
        // page tied to that fragment's lifecycle.
        adapter = new TimeLineMainViewPagerAdapter(((MemoryBaseFragment) getInterface.getPresenterFragment()).getChildFragmentManager(), fragments);
        pager = ((ViewPager) getView(R.id.pager));
        pager.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) getView(R.id.indicator);
        indicator.setViewPager(pager);
    }

    public void showHot() {
        // Only TimeLineFragment pages have showHot, so other page types are skipped.
        for (AbstractMemoryBaseFragment fragment : fragments) {
            if (fragment instanceof TimeLineFragment) {
                ((TimeLineFragment) fragment).showHot();
            }
        }
    }

    @Override
    public void onShow() {
        for (AbstractMemoryBaseFragment fragment : fragments) {
            // The presenter's bundle replaces the page's bundle and is then cleared, so its
            // arguments are delivered once rather than on every later show.
            if (getBundle() != null) {
                fragment.getBundle().clear();
                fragment.getBundle().putAll(getBundle());
                // An empty bundle means no fresh arguments, so the page gets the application's
                // edit bundle; otherwise the edit bundle is cleared so it cannot be used again
                // later.
                if (getBundle().size() == 0) {
                    fragment.getBundle().putAll(baseActivity.getMemoryApplication().getEditBundle());
                } else
                    baseActivity.getMemoryApplication().getEditBundle().clear();
                getBundle().clear();
            }
            // A page not yet added shows itself once its view is made
            // (AbstractBaseFragment.onViewCreated).
            if (fragment.isAdded())
                fragment.onShow();
        }
    }

    @Override
    public void setData(Object data, int flag) {
        // Only the page now showing in the pager receives the result, whatever the flag.
        adapter.getItem(pager.getCurrentItem()).setData(data, flag);
    }

    //获取当前数据层
    public BaseDataPresenter getNowDataPresenter(int flag, int nowItem) {
        // The pages (AbstractMemoryBaseFragment) send their own requests and take their results,
        // so they have no data presenter.
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    public void onPermissionPreGranted(@NonNull String permissionsName) {
        // Each page is told of the permission, whether it is visible or not.
        for (int i = 0;i<fragments.size();i++){
            fragments.get(i).onPermissionPreGranted(permissionsName);
        }
    }
}
