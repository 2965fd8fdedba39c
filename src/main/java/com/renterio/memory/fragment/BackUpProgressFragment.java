/*
 * Shell for fragment_back_up_progress whose behaviour lives in a BackUpProgressViewPresenter,
 * created and attached in initView; show and hide reach it after the superclass, and back press
 * returns its answer.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.BackUpProgressViewPresenter;

public class BackUpProgressFragment extends AbstractMemoryBaseFragment {

    private BackUpProgressViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new BackUpProgressViewPresenter();
        presenter.takeView(this);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_back_up_progress;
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
        // Dropped before super so the presenter is released while this fragment's views are still
        // in place.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }
}
