/*
 * Shows the fragment_progress layout backed only by a ProgressViewPresenter, with no data
 * presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.viewPreseneter.ProgressViewPresenter;

/**
 * 进度条
 */

public class ProgressFragment extends MemoryBaseFragment {
    private ProgressViewPresenter presenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_progress;
    }

    @Override
    protected void initView() {
        presenter = new ProgressViewPresenter();
        presenter.takeView(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Only onShow checks for a missing presenter; onHide and onDetach call it directly.
        if (presenter != null)
            presenter.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is released after super.onDetach rather than when the view is destroyed.
        presenter.dropView();
    }

    @Override
    public boolean onBackPress() {
        // Back closes this fragment through the host's back(Class) and always reports the press as
        // handled, without consulting the presenter.
        baseactivity.back(ProgressFragment.class);
        return true;
    }


    @Override
    public BaseViewPresenter getViewPresenter(int resId) {
        return presenter;
    }
}
