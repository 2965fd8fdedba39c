/*
 * Shows another user's profile by binding an OtherUserInfoDataPresenter and
 * OtherUserInfoViewPresenter to this fragment in initView. It forwards show, hide and back events
 * to them and releases them in onDetach rather than when the view is destroyed. setRecevice lets
 * the host pass a value through to the view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.OtherUserInfoDataPresenter;
import com.renterio.memory.viewPreseneter.OtherUserInfoViewPresenter;

public class OtherUserInfoFragment extends MemoryBaseFragment {
    private OtherUserInfoDataPresenter dataPresenter;
    private OtherUserInfoViewPresenter presenter;

    @Override
    protected void initView() {
        dataPresenter = new OtherUserInfoDataPresenter();
        dataPresenter.takeView(this);

        presenter = new OtherUserInfoViewPresenter();
        presenter.takeView(this);
        // Tells the framework this fragment contributes to the options menu, so the menu callbacks
        // are invoked for it.
        this.setHasOptionsMenu(true);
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
    public void onDetach() {
        // Release comes after super.onDetach here, and at detach rather than at view destruction,
        // so the presenters stay attached across view teardown until the fragment leaves its
        // activity.
        super.onDetach();
        presenter.dropView();
        dataPresenter.dropView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int resId) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int resId) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_other_user_info;
    }

    /**
     * The value is handed straight to the view presenter and not stored. If this is called before
     * initView, presenter is null and the value is simply dropped.
     */
    public void setRecevice(String recevice) {
        if (presenter != null)
            presenter.setRecevice(recevice);
    }
}
