/*
 * Shell for fragment_choose_photo whose screen logic lives in a ChoosePhotoViewPresenter: initView
 * builds it and hands it this fragment, show and hide are passed on after the base class, and back
 * press returns its result.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.ChoosePhotoViewPresenter;

/**
 * ======================================================================
 *
 * 选择照片界面
 * ======================================================================
 */

public class ChoosePhotoFragment extends AbstractMemoryBaseFragment {

    private ChoosePhotoViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new ChoosePhotoViewPresenter();
        presenter.takeView(this);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_choose_photo;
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
        // Whether the press is consumed is decided by the presenter alone.
        return presenter.onBackPress();
    }
}
