/*
 * Hosts the third screen on the shared fragment_common_order layout, binding its own view and data
 * presenter in initView. Show and hide go to the base class, then the view presenter, then the
 * data presenter, and destroy detaches both presenters before the base class runs its teardown.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.CommonNumOrderDataPresenter;
import com.renterio.memory.viewPreseneter.CommonNumOrderViewPresenter;

/**
 * 记录按照参与人数排序
 */
public class CommonNumOrderFragment extends MemoryBaseFragment{

    private CommonNumOrderDataPresenter dataPresenter;
    private CommonNumOrderViewPresenter presenter;

    @Override
    protected void initView() {
        dataPresenter=new CommonNumOrderDataPresenter();
        presenter=new CommonNumOrderViewPresenter();
        presenter.takeView(this);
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
        return R.layout.fragment_common_order;
    }
}
