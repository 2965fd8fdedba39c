/*
 * Full-size video preview that binds a PreBigVideoViewPresenter in initView and forwards show,
 * hide, back and view-destruction calls to it.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.PreBigVideoViewPresenter;

/**
 *
 *         <p>
 *         相册大视频预览
 */
public class PreBigVideoFragment extends AbstractMemoryBaseFragment {

    /**
     * Assigned in initView; every other override uses it without a null check, so that call must
     * come first.
     */
    private PreBigVideoViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new PreBigVideoViewPresenter();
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
        // The presenter is unbound before the base class handles view destruction.
        presenter.dropView();
        super.onDestroyView();
    }


    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_pre_big_video;
    }


}
