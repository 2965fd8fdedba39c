/*
 * Shell for fragment_custom_cleat_lay that forwards show, hide and back press to a
 * ClearCustomViewPresenter created and attached in initView, and drops it in onDestroyView.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.ClearCustomViewPresenter;

public class ClearCustomFragment extends AbstractMemoryBaseFragment {

    private ClearCustomViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new ClearCustomViewPresenter();
        presenter.takeView(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Forwarded after super.onShow, so the base class handles the show first.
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
    protected int getViewLayoutId() {
        return R.layout.fragment_custom_cleat_lay;
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }
}
