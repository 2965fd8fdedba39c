/*
 * Album page that binds a PhotosViewPresenter in initView and forwards show, hide, back and
 * view-destruction events to it, using the photos layout.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.PhotosViewPresenter;

/**
 *
 *         <p>
 *         相册
 */
public class PhotosFragment extends AbstractMemoryBaseFragment {


    /**
     * 相册总页面
     */
    private PhotosViewPresenter presenter;

    @Override
    protected void initView() {

        // Later overrides dereference presenter directly, so it has to be created here before any
        // of them run.
        presenter = new PhotosViewPresenter();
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
        // Unbind before super.onDestroyView so the presenter detaches while the views are still
        // present.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {


        return presenter.onBackPress();
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_photos;
    }


}
