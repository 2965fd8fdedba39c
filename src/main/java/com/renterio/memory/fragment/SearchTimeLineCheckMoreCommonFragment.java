/*
 * Hosts the screen that lists more general results from a timeline search, with a view presenter
 * for display and a data presenter for data. Both are created and attached in initView and receive
 * show and hide after the base class. They are detached in onDestroyView, and back handling is
 * decided only by the view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SearchTimeLineCheckMoreCommonDataPresenter;
import com.renterio.memory.viewPreseneter.SearchTimeLineCheckMoreCommonViewPresenter;

public class SearchTimeLineCheckMoreCommonFragment extends MemoryBaseFragment {

    private SearchTimeLineCheckMoreCommonViewPresenter presenter;
    private SearchTimeLineCheckMoreCommonDataPresenter dataPresenter;

    @Override
    protected void initView() {
        presenter = new SearchTimeLineCheckMoreCommonViewPresenter();
        dataPresenter = new SearchTimeLineCheckMoreCommonDataPresenter();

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

    @Override
    public void onDestroyView() {
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    /**
     * Returns whatever the view presenter decides, so whether the back press is consumed depends
     * entirely on that presenter.
     */
    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    /**
     * Shares this layout resource with the address and event check-more screens.
     */
    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_search_time_line_common;
    }
}
