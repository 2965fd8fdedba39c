/*
 * Hosts a screen built on a view presenter and a data presenter, both created and bound in
 * initView. The fragment only relays lifecycle events. Show and hide reach both presenters after
 * the base class, onDestroyView unbinds them before the base teardown, and the view presenter
 * answers back presses.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.GoToPcDataPresenter;
import com.renterio.memory.viewPreseneter.GoToPcViewPresenter;

/**
 * 模块 : 去电脑端管理
 */
public class GoToPcFragment extends MemoryBaseFragment {
    private GoToPcDataPresenter dataPresenter;
    private GoToPcViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new GoToPcViewPresenter();
        presenter.takeView(this);
        dataPresenter = new GoToPcDataPresenter();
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
        // super.onDestroyView runs last, after both presenters release this fragment.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        // Back handling is entirely the view presenter's.
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        // The flag is ignored, and there is one presenter of each kind.
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_pc;
    }
}
