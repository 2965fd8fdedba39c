/*
 * Shell for fragment_forget_password whose logic lives in a ForgetPasswordViewPresenter: initView
 * creates it and attaches this fragment, onShow and onHide pass through after the base class, back
 * press returns its answer, and onDestroyView drops it first.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.ForgetPasswordViewPresenter;

/**
 * ======================================================================
 *
 * 忘记密码
 * ======================================================================
 */

public class ForgetPasswordFragment extends AbstractMemoryBaseFragment {

    private ForgetPasswordViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new ForgetPasswordViewPresenter();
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
        // Released ahead of super.onDestroyView so the presenter lets go while the views remain.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_forget_password;
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }
}
