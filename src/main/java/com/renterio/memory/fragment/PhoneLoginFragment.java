/*
 * Phone-login page: initView creates and binds a PhoneLoginViewPresenter, and the fragment relays
 * visibility changes, back presses and view teardown to it.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.PhoneLoginViewPresenter;

/**
 *
 *         <p>
 *         手机登录
 */
public class PhoneLoginFragment extends AbstractMemoryBaseFragment {


    /**
     * initView must run before the other overrides, which use this field without a null check.
     */
    private PhoneLoginViewPresenter presenter;


    @Override
    protected void initView() {
        presenter = new PhoneLoginViewPresenter();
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
        return R.layout.fragment_phone_login;
    }
}
