/*
 * Hosts the sorted time line page: SortingTimeLineDataPresenter loads data and
 * SortingTimeLineViewPresenter drives the view. initView creates and attaches the data presenter
 * before the view presenter. The lifecycle calls onShow, onHide and onDestroyView reach both
 * presenters. On destroy, the views are dropped before super.onDestroyView runs.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SortingTimeLineDataPresenter;
import com.renterio.memory.viewPreseneter.SortingTimeLineViewPresenter;

public class SortingTimeLineFragment extends MemoryBaseFragment {

    private SortingTimeLineDataPresenter dataPresenter;

    private SortingTimeLineViewPresenter presenter;
    @Override
    protected void initView() {
        dataPresenter=new SortingTimeLineDataPresenter();
        dataPresenter.takeView(this);

        presenter=new SortingTimeLineViewPresenter();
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
     * Whether the back press is consumed is left to the view presenter.
     */
    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    /**
     * Same presenter for every flag, here and in getViewPresenter below, so every request made
     * through this fragment reaches the one instance.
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
        return R.layout.fragment_sorting_time_line;
    }


}
