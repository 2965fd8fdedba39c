/*
 * Hosts the screen that shows more address results from a timeline search, wiring one view
 * presenter and one data presenter to this fragment. Lifecycle events go to the base class first,
 * then the view presenter, then the data presenter. Both presenters are dropped before the base
 * class destroys the view.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SearchTimeLineCheckMoreAddressDataPresenter;
import com.renterio.memory.viewPreseneter.SearchTimeLineCheckMoreAddressViewPresenter;

public class SearchTimeLineCheckMoreAddressFragment extends MemoryBaseFragment {
    private SearchTimeLineCheckMoreAddressViewPresenter presenter;
    private SearchTimeLineCheckMoreAddressDataPresenter dataPresenter;

    @Override
    protected void initView() {
        presenter = new SearchTimeLineCheckMoreAddressViewPresenter();
        dataPresenter = new SearchTimeLineCheckMoreAddressDataPresenter();

        // The data presenter is attached before the view presenter here, the reverse of the order
        // they were created in.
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

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    /**
     * The flag is ignored, so every value yields the same data presenter instance.
     */
    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_search_time_line_common;
    }
}
