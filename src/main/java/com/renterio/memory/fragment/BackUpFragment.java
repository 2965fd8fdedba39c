/*
 * Shell for the fragment_back_up layout that passes its work to a BackUpViewPresenter: initView
 * creates it and attaches this fragment, show, hide and back press are forwarded, and the
 * presenter is dropped in onDestroyView.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.BackUpViewPresenter;

public class BackUpFragment extends AbstractMemoryBaseFragment {

    private BackUpViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new BackUpViewPresenter();
        presenter.takeView(this);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_back_up;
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
    public void onResume() {
        super.onResume();
        // On every resume the presenter is told to close its full-screen image view.
        presenter.closeFullScreenImageView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }
}
