/*
 * Registration page: initView builds and binds a RegisterViewPresenter, and the fragment relays
 * show, hide, back and view-destruction events to it.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.RegisterViewPresenter;

/**
 *
 *         <p>
 *         注册
 */
public class RegisterFragment extends AbstractMemoryBaseFragment {

    /**
     * Only initView sets this; the lifecycle overrides dereference it directly.
     */
    private RegisterViewPresenter presenter;

    @Override
    protected void initView() {

        presenter = new RegisterViewPresenter();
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
        // The presenter drops the view before the base class handles its destruction.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_register;
    }
}
