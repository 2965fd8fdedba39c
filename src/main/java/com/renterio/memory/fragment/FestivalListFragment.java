/*
 * Hosts a screen whose logic lives in a view presenter and a data presenter. initView constructs
 * both first, then binds the view presenter before the data presenter. Show and hide go to the
 * base class and then to both presenters. onDestroyView unbinds them ahead of the base teardown,
 * and back handling is left to the view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.FestivalListDataPresenter;
import com.renterio.memory.viewPreseneter.FestivalListViewPresenter;

/**
 * 模块 : 节日回忆列表
 */

public class FestivalListFragment extends MemoryBaseFragment {
    private FestivalListDataPresenter dataPresenter;
    private FestivalListViewPresenter presenter;

    @Override
    protected void initView() {
        dataPresenter = new FestivalListDataPresenter();
        presenter = new FestivalListViewPresenter();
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
        // Returns the view presenter's decision on whether the press was handled.
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        // Any flag yields the same data presenter.
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_festival_list;
    }
}
