/*
 * Hosts a screen driven by a view presenter and a data presenter, which initView creates and binds
 * and onDetach releases after the base detach. Show and hide events reach both presenters after
 * the base class, and back presses go to the view presenter. finishTimeLinePhoto lets outside code
 * hand a finished photo to the view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.dataPresenter.DetailPrePicDataPresenter;
import com.renterio.memory.viewPreseneter.DetailPrePicViewPresenter;

/**
 * 模块:配文Fragment
 */

public class DetailPrePicFragment extends MemoryBaseFragment {
    private DetailPrePicDataPresenter dataPresenter;
    private DetailPrePicViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new DetailPrePicViewPresenter();
        presenter.takeView(this);
        dataPresenter = new DetailPrePicDataPresenter();
        dataPresenter.takeView(this);
        // Opts this fragment into the host's options menu callbacks.
        setHasOptionsMenu(true);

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
        super.onDetach();
        presenter.dropView();
        dataPresenter.dropView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    /**
     * The same presenter is returned whatever the flag is.
     */
    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_pre_detail_imgs;
    }

    /**
     * Passes the image data straight to the view presenter. That presenter only exists after
     * initView, so call this only after that.
     */
    public void finishTimeLinePhoto(ImageData imageData) {
        presenter.updatePhoto(imageData);
    }
}
