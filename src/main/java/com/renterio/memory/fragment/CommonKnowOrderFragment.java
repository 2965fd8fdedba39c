/*
 * Hosts another of the screens on the shared fragment_common_order layout, with its own view and
 * data presenter pair bound in initView. Lifecycle calls pass through the base class first, then
 * the view presenter, then the data presenter, and on destroy both presenters drop the view before
 * the base teardown.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.CommonKnowOrderDataPresenter;
import com.renterio.memory.viewPreseneter.CommonKnowOrderViewPresenter;

/**
 * 了解人数排序
 */
public class CommonKnowOrderFragment extends MemoryBaseFragment {

    private CommonKnowOrderDataPresenter dataPresenter;
    private CommonKnowOrderViewPresenter presenter;

    @Override
    protected void initView() {
        dataPresenter=new CommonKnowOrderDataPresenter();
        presenter=new CommonKnowOrderViewPresenter();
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
