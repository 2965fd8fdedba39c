/*
 * Password-change page that holds a ModifyPasswordViewPresenter, attaches it in initView and
 * passes each visibility change, back press and view teardown through to it, with the
 * password-edit layout.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.ModifyPasswordViewPresenter;

/**
 *
 *         <p>
 *         修改密码
 */
public class ModifyPasswordFragment extends AbstractMemoryBaseFragment {


    /**
     * Must be assigned by initView before onShow, onHide, onBackPress or onDestroyView, none of
     * which checks for null.
     */
    private ModifyPasswordViewPresenter presenter;

    @Override
    protected void initView() {

        presenter = new ModifyPasswordViewPresenter();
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
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        // The back-press result is whatever the presenter decides; the fragment adds no handling
        // of its own.
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_edit_password;
    }
}
