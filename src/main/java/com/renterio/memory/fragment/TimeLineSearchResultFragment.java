/*
 * Runs the timeline search result screen through a TimeLineSearchResultViewPresenter: initView
 * creates and attaches it, lifecycle and back-press events are forwarded, and onDestroyView
 * detaches it before the base teardown.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.TimeLineSearchResultViewPresenter;

public class TimeLineSearchResultFragment extends AbstractMemoryBaseFragment{
        private TimeLineSearchResultViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new TimeLineSearchResultViewPresenter();
        presenter.takeView(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        presenter.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
    }

    @Override
    public void onDestroyView() {
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        // The presenter's answer is returned unchanged as this fragment's back-press result.
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_time_line_search_result;
    }
}
