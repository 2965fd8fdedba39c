/*
 * Hosts the notice list screen. initView attaches an AllNoticeViewPresenter and an
 * AllNoticeDataPresenter to this fragment, view presenter first. Show and hide go to the base
 * class, then the view presenter, then the data presenter. Back presses go to the view presenter,
 * and each lookup returns its single presenter for any flag.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.AllNoticeDataPresenter;
import com.renterio.memory.viewPreseneter.AllNoticeViewPresenter;

public class AllNoticeFragment extends MemoryBaseFragment {


    private AllNoticeViewPresenter presenter;

    private AllNoticeDataPresenter dataPresenter;

    @Override
    protected void initView() {
        presenter = new AllNoticeViewPresenter();
        presenter.takeView(this);
        dataPresenter = new AllNoticeDataPresenter();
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

    /**
     * Both presenters are detached before super.onDestroyView, so they release this fragment while
     * its view is still in place.
     */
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
    protected int getViewLayoutId() {
        return R.layout.fragment_all_notice;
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
