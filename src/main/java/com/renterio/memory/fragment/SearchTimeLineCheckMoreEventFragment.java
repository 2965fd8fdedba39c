/*
 * Hosts the screen that shows more event results from a timeline search, binding one view
 * presenter and one data presenter to this fragment. Show and hide events reach the base class,
 * then the view presenter, then the data presenter. Both presenters are released before the base
 * class tears the view down.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SearchTimeLineCheckMoreEventDataPresenter;
import com.renterio.memory.viewPreseneter.SearchTimeLineCheckMoreEventViewPresenter;

public class SearchTimeLineCheckMoreEventFragment extends MemoryBaseFragment{
    private SearchTimeLineCheckMoreEventViewPresenter presenter;
    private SearchTimeLineCheckMoreEventDataPresenter dataPresenter;

    @Override
    protected void initView() {
        presenter = new SearchTimeLineCheckMoreEventViewPresenter();
        dataPresenter = new SearchTimeLineCheckMoreEventDataPresenter();

        dataPresenter.takeView(this);
        presenter.takeView(this);
    }

    @Override
    public void onShow() {
        super.onShow();

        presenter.onShow();
        dataPresenter.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();

        presenter.onHide();
        dataPresenter.onHide();
    }

    /**
     * Dropping the presenters before super.onDestroyView lets them release this fragment before
     * the base teardown has run.
     */
    @Override
    public void onDestroyView() {
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    /**
     * Ignores the flag and returns the single view presenter.
     */
    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_search_time_line_common;
    }
}
