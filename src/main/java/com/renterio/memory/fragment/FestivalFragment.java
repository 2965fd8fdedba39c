/*
 * Hosts a screen run by a view presenter and a data presenter. initView creates and binds the data
 * presenter before the view presenter, but show and hide reach the view presenter first.
 * onDestroyView unbinds both before the base teardown, and the view presenter decides back
 * presses.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.FestivalDataPresenter;
import com.renterio.memory.viewPreseneter.FestivalViewPresenter;

/**
 * 模块:节日回忆
 */

public class FestivalFragment extends MemoryBaseFragment {
    private FestivalDataPresenter dataPresenter;
    private FestivalViewPresenter presenter;

    @Override
    protected void initView() {

        dataPresenter = new FestivalDataPresenter();
        dataPresenter.takeView(this);
        presenter = new FestivalViewPresenter();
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
        // The presenters are unbound while the base view still exists, since super runs last.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    /**
     * The flag is not consulted.
     */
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
        return R.layout.fragment_festival;
    }
}
