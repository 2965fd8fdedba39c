/*
 * Hosts a SupportViewPresenter and a SupportDataPresenter over the fragment_support layout:
 * initView attaches both, onShow and onHide forward to each after the base class, and
 * onDestroyView detaches both. getDataPresenter and getViewPresenter ignore the flag and return
 * this same pair.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SupportDataPresenter;
import com.renterio.memory.viewPreseneter.SupportViewPresenter;

public class SupportFragment extends MemoryBaseFragment {
    private SupportViewPresenter presenter;
    private SupportDataPresenter dataPresenter;

    @Override
    protected void initView() {
        presenter = new SupportViewPresenter();
        presenter.takeView(this);
        dataPresenter = new SupportDataPresenter();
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
        // dropView runs for both presenters before super.onDestroyView, so the base class's
        // teardown comes last.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        // The view presenter's answer to a back press is returned unchanged.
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

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_support;
    }
}
