/*
 * Shell for fragment_days that hands its work to a DaysViewPresenter: built and attached in
 * initView, it receives show and hide after the base class and answers back press.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.DaysViewPresenter;

public class DaysFragment extends AbstractMemoryBaseFragment {

    private DaysViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new DaysViewPresenter();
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
        // dropView precedes super, releasing the presenter before the view goes.
        presenter.dropView();
        super.onDestroyView();
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_days;
    }
    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }
}
