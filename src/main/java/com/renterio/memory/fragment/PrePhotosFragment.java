/*
 * Album page that creates a PrePhotosViewPresenter in initView, binds it, and forwards each show,
 * hide, back press and view teardown to it.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.PrePhotosViewPresenter;

/**
 *
 *         <p>
 *         相册
 */
public class PrePhotosFragment extends AbstractMemoryBaseFragment {


    /**
     * Set only in initView; the other overrides rely on it being non-null.
     */
    private PrePhotosViewPresenter presenter;

    @Override
    protected void initView() {

        presenter = new PrePhotosViewPresenter();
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
        // Unbinding comes before super.onDestroyView so the presenter detaches while the views
        // still exist.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {


        return presenter.onBackPress();
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_pre_photos;
    }


}
