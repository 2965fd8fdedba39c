/*
 * Shell for fragment_detail_edit that keeps no field besides its DetailEditViewPresenter, which
 * initView builds and attaches and which handles show, hide and back press until onDestroyView
 * drops it.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.DetailEditViewPresenter;

/**
 * ======================================================================
 *
 * 修改界面
 * ======================================================================
 */

public class DetailEditFragment extends AbstractMemoryBaseFragment {

    private DetailEditViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new DetailEditViewPresenter();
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
        // Runs before super so the presenter releases this fragment while the view still exists.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_detail_edit;
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }
}
