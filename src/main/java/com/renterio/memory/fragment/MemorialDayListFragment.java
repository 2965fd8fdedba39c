/*
 * Backs the memorial-day list layout with a MemorialDayDataPresenter and a
 * MemorialDayViewPresenter that are built in initView and bound to this fragment. Show, hide,
 * back-press and view-destroy events are forwarded to them, with the view presenter always called
 * ahead of the data presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.MemorialDayDataPresenter;
import com.renterio.memory.viewPreseneter.MemorialDayViewPresenter;

public class MemorialDayListFragment extends MemoryBaseFragment {
    /**
     * These fields are assigned only in initView, so the lifecycle overrides rely on that having
     * happened first.
     */
    private MemorialDayDataPresenter dataPresenter;
    private MemorialDayViewPresenter presenter;

    @Override
    protected void initView() {
        dataPresenter = new MemorialDayDataPresenter();
        dataPresenter.takeView(this);

        presenter = new MemorialDayViewPresenter();
        presenter.takeView(this);

    }

    @Override
    public void onShow() {
        super.onShow();

        // The base onShow runs first, then the view presenter, then the data presenter.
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
        // Both presenters are dropped before super.onDestroyView, so neither is notified after the
        // base teardown begins.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int resId) {
        // The same data presenter is returned whatever resId is passed in.
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int resId) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_memorialday;
    }
}
