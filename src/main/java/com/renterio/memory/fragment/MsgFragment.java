/*
 * Hosts a MsgViewPresenter and a MsgDataPresenter over the fragment_mine layout, attaching both in
 * initView, forwarding onShow and onHide after the base class, and detaching both in onDestroyView
 * before the base class tears down. getDataPresenter and getViewPresenter ignore the flag and
 * return this same pair.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.MsgDataPresenter;
import com.renterio.memory.viewPreseneter.MsgViewPresenter;

public class MsgFragment extends MemoryBaseFragment {
    private MsgViewPresenter presenter;
    private MsgDataPresenter dataPresenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        presenter = new MsgViewPresenter();
        presenter.takeView(this);
        dataPresenter = new MsgDataPresenter();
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
    public boolean isFirstLevel() {
        return false;
    }

    @Override
    public boolean onBackPress() {
        // Back presses are decided by the view presenter; its boolean is returned unchanged.
        return presenter.onBackPress();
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
