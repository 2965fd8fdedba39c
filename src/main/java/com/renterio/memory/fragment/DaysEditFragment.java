/*
 * Shell for fragment_days_edit whose behaviour lives in a DaysEditViewPresenter, created and
 * attached in initView and told of show, hide and back press.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.DaysEditViewPresenter;

public class DaysEditFragment extends AbstractMemoryBaseFragment {

    private DaysEditViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new DaysEditViewPresenter();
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
        // Detaches the presenter first, so it drops this fragment before the base class tears down
        // the view.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_days_edit;
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }
}
