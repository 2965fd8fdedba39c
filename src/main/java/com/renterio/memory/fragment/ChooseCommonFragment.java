/*
 * Shell for fragment_choose_common that keeps no state of its own and forwards show, hide and back
 * press to a ChooseCommonViewPresenter built and attached in initView.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.ChooseCommonViewPresenter;

public class ChooseCommonFragment extends AbstractMemoryBaseFragment {

    private ChooseCommonViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new ChooseCommonViewPresenter();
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
        // The presenter is dropped before super.onDestroyView, while the layout's views still
        // exist.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_choose_common;
    }
}
