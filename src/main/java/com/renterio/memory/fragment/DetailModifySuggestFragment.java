/*
 * Hosts a screen whose logic lives in a view presenter and a data presenter. initView creates both
 * and binds them to this fragment. Show and hide events reach both presenters after the base class
 * handles them. onDestroyView unbinds both before the base teardown runs, and back presses go to
 * the view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.DetailModifySuggestDataPresenter;
import com.renterio.memory.viewPreseneter.DetailModifySuggestViewPresenter;

/**
 * 模块:详情修改建议Fragment
 */

public class DetailModifySuggestFragment extends MemoryBaseFragment {
    private DetailModifySuggestDataPresenter dataPresenter;
    private DetailModifySuggestViewPresenter presenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_detail_modify_time_location;
    }

    @Override
    protected void initView() {
        presenter = new DetailModifySuggestViewPresenter();
        presenter.takeView(this);

        dataPresenter = new DetailModifySuggestDataPresenter();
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

    /**
     * The view presenter's answer decides whether the back press is consumed.
     */
    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    /**
     * The flag is ignored, so every value returns the one data presenter.
     */
    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }
}
