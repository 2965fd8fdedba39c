/*
 * Full-size photo preview: a PreBigPhotoViewPresenter is bound in initView and driven by show,
 * hide, back and view destruction, and on detach it is also told to recycle.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.PreBigPhotoViewPresenter;

/**
 *
 *         <p>
 *         相册大照片预览
 */
public class PreBigPhotoFragment extends AbstractMemoryBaseFragment {

    private PreBigPhotoViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new PreBigPhotoViewPresenter();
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
        // dropView runs before super.onDestroyView so the presenter detaches while the views still
        // exist.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_pre_big_photo;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Guards the case where initView never created the presenter; recycle runs after
        // onDestroyView has already dropped the view.
        if (presenter != null) {
            presenter.recycle();
        }
    }
}
