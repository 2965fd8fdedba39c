/*
 * Login page: builds a LoginViewPresenter in initView, binds it with takeView and then relays
 * show, hide, back presses and view destruction to it, using the login layout.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.LoginViewPresenter;

/**
 *
 *         <p>
 *         登录页
 */
public class LoginFragment extends AbstractMemoryBaseFragment {


    /**
     * Set only by initView; the other overrides dereference it directly, so they depend on
     * initView having run first.
     */
    private LoginViewPresenter presenter;

    @Override
    protected void initView() {

        presenter = new LoginViewPresenter();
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
        // The presenter detaches before the base class handles view destruction.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_login;
    }
}
