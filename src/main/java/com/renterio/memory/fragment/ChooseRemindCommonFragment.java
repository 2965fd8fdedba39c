/*
 * Hosts the remind/common choice screen by handing all work to a view presenter and a data
 * presenter, both bound to this fragment in initView. Show and hide events reach the base class
 * first, then the view presenter, then the data presenter. On destroy both presenters drop the
 * view before the base class runs its own teardown.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.ChooseRemindCommonDataPresenter;
import com.renterio.memory.viewPreseneter.ChooseRemindCommonViewPresenter;

/**
 * 选择提醒/ 常用
 */
public class ChooseRemindCommonFragment extends MemoryBaseFragment {

    private ChooseRemindCommonViewPresenter presenter;
    private ChooseRemindCommonDataPresenter dataPresenter;


    @Override
    protected void initView() {
        presenter = new ChooseRemindCommonViewPresenter();
        presenter.takeView(this);

        dataPresenter = new ChooseRemindCommonDataPresenter();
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
        return R.layout.fragment_choose_remind_common;
    }

}
