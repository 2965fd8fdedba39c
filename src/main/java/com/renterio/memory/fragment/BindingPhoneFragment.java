/*
 * Shell for fragment_binding_phone that routes its lifecycle to a BindingPhoneViewPresenter: the
 * presenter is built and attached in initView, receives show and hide after the base class,
 * answers back presses, and is dropped before the view is destroyed.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.BindingPhoneViewPresenter;

/**
 * ======================================================================
 * <p>
 * 绑定手机
 * <p>
 * <p>
 * ======================================================================
 */

public class BindingPhoneFragment extends AbstractMemoryBaseFragment {

    /**
     * Null until initView runs; every forwarding method below relies on it being set.
     */
    private BindingPhoneViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new BindingPhoneViewPresenter();
        presenter.takeView(this);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_binding_phone;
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
