/*
 * Hosts a screen backed by a view presenter and a data presenter, which initView creates and
 * binds. Lifecycle is relayed: show and hide reach the base class, then the view presenter, then
 * the data presenter. onDestroyView unbinds both before the base teardown.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.LoginHelpDataPresenter;
import com.renterio.memory.viewPreseneter.LoginHelpViewPresenter;

/**
 * 模块 :登录帮助
 */

public class LoginHelpFragment extends MemoryBaseFragment {
    private LoginHelpDataPresenter dataPresenter;
    private LoginHelpViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new LoginHelpViewPresenter();
        presenter.takeView(this);

        dataPresenter = new LoginHelpDataPresenter();
        dataPresenter.takeView(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        presenter.onShow();
        dataPresenter.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
        dataPresenter.onHide();
    }

    @Override
    public void onDestroyView() {
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        // The view presenter decides whether the back press is consumed.
        return presenter.onBackPress();
    }

    /**
     * Returns the single data presenter whatever flag is passed.
     */
    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    /**
     * The same holds for the view presenter.
     */
    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_help;
    }
}
