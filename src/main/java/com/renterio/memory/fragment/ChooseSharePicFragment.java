/*
 * Hosts the share picture choice screen, passing its lifecycle to one view presenter and one data
 * presenter that both take this fragment as their view in initView. Show and hide reach the base
 * class, then the view presenter, then the data presenter, and both presenters drop the view
 * before super.onDestroyView runs.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.ChooseSharePicDataPresenter;
import com.renterio.memory.viewPreseneter.ChooseSharePicViewPresenter;

/**
 * 选择分享图片
 */

public class ChooseSharePicFragment extends MemoryBaseFragment{

    private ChooseSharePicViewPresenter presenter;
    private ChooseSharePicDataPresenter dataPresenter;


    @Override
    protected void initView() {
        presenter = new ChooseSharePicViewPresenter();
        presenter.takeView(this);

        dataPresenter = new ChooseSharePicDataPresenter();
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
    public BaseDataPresenter getDataPresenter(int id) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int id) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_choose_share_pic;
    }

}
