/*
 * Hosts one of the three screens in this package that share the fragment_common_order layout, with
 * all work handed to its own view and data presenter pair. The data presenter is created first,
 * but the view presenter takes the view first, and that order is kept for show, hide and destroy.
 * The base class handles show and hide before either presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.CommonJoinTimeOrderDataPresenter;
import com.renterio.memory.viewPreseneter.CommonJoinTimeOrderViewPresenter;

/**
 * 记录按照添加记忆时间排序
 */
public class CommonJoinTimeOrderFragment extends MemoryBaseFragment{

    private CommonJoinTimeOrderDataPresenter dataPresenter;
    private CommonJoinTimeOrderViewPresenter presenter;

    @Override
    protected void initView() {
        dataPresenter=new CommonJoinTimeOrderDataPresenter();

        presenter=new CommonJoinTimeOrderViewPresenter();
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
        // Presenters drop the view before super.onDestroyView runs, in the same order they were
        // notified elsewhere.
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
