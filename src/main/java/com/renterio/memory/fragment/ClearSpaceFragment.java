/*
 * Shell for fragment_clear_space whose work is done by a ClearSpaceViewPresenter, built and
 * attached in initView, fed show, hide and back press, and dropped when the view is destroyed.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.ClearSpaceViewPresenter;

public class ClearSpaceFragment extends AbstractMemoryBaseFragment {

    private ClearSpaceViewPresenter presenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_clear_space;
    }

    @Override
    protected void initView() {
        // Must run before onShow, onHide or onBackPress, which all call the presenter without a
        // null check.
        presenter = new ClearSpaceViewPresenter();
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
        return presenter.onBackPress();
    }
}
