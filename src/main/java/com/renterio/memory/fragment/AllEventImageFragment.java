/*
 * Hosts the all-event image screen. initView creates an AllEventImageDataPresenter and an
 * AllEventImageViewPresenter and attaches both to this fragment, data presenter first. Show and
 * hide go to the base class, then the view presenter, then the data presenter. In onDestroyView
 * both presenters are detached before the base call. Back presses and presenter lookups go to the
 * presenters, and the lookup flag is ignored.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.dataPresenter.AllEventImageDataPresenter;
import com.renterio.memory.viewPreseneter.AllEventImageViewPresenter;

public class AllEventImageFragment extends MemoryBaseFragment {


    private AllEventImageViewPresenter presenter;

    private AllEventImageDataPresenter dataPresenter;


    @Override
    protected void initView() {
        dataPresenter = new AllEventImageDataPresenter();
        dataPresenter.takeView(this);
        presenter = new AllEventImageViewPresenter();
        presenter.takeView(this);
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
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_all_event_img;
    }

    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    /**
     * Lets callers holding this fragment pass finished ImageData to the view presenter's
     * updatePhoto; initView must have run first, or presenter is still null.
     */
    public void finishTimeLinePhoto(ImageData imageData) {
        presenter.updatePhoto(imageData);
    }
}
