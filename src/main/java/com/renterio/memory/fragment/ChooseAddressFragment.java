/*
 * Shell for fragment_choose_address that forwards show, hide and back press to a
 * ChooseAddressViewPresenter created and attached in initView.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.ChooseAddressViewPresenter;

public class ChooseAddressFragment extends AbstractMemoryBaseFragment {

    private ChooseAddressViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new ChooseAddressViewPresenter();
        presenter.takeView(this);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_choose_address;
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

    /**
     * The presenter is released on detach, after the superclass hook, rather than when the view is
     * destroyed, so it stays attached between onDestroyView and onDetach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        presenter.dropView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }
}
