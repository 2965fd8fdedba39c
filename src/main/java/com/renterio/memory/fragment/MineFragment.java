/*
 * Ties the fragment_mine layout to a MineDataPresenter and MineViewPresenter. The fragment itself
 * only relays show, hide, back-press and view-destroy events to them, view presenter first.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.MineDataPresenter;
import com.renterio.memory.viewPreseneter.MineViewPresenter;

/**
 * 个人中心
 */
public class MineFragment extends MemoryBaseFragment {
    private MineDataPresenter dataPresenter;
    private MineViewPresenter presenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // The data presenter is attached before the view presenter, but later callbacks reach the
        // view presenter first.
        dataPresenter = new MineDataPresenter();
        dataPresenter.takeView(this);
        presenter = new MineViewPresenter();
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
        // Release happens before super.onDestroyView, the mirror of the attach done in initView.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        // Back handling is left entirely to the view presenter's result.
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int resId) {
        // resId is not consulted; a single presenter per kind serves every request.
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int resId) {
        return presenter;
    }
}
