/*
 * Hosts the batch image preview screen. initView attaches a BatchPreImgViewPresenter and a
 * BatchPreImgDataPresenter to this fragment, view presenter first. Show and hide go to the base
 * class, then the view presenter, then the data presenter. Back presses go to the view presenter,
 * and both lookups ignore their flag.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.BatchPreImgDataPresenter;
import com.renterio.memory.viewPreseneter.BatchPreImgViewPresenter;

public class BatchPreImgFragment extends MemoryBaseFragment {

    private BatchPreImgViewPresenter presenter;

    private BatchPreImgDataPresenter dataPresenter;



    @Override
    protected void initView() {
        presenter = new BatchPreImgViewPresenter();
        presenter.takeView(this);
        dataPresenter = new BatchPreImgDataPresenter();
        dataPresenter.takeView(this);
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

    /**
     * Both presenters are detached before super.onDestroyView, so they let go of this fragment
     * while its view still exists.
     */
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
        return R.layout.fragment_batch_pre_image_view;
    }

    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }
}
