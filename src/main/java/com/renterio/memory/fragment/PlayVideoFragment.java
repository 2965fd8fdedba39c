/*
 * Drives the fragment_play_video layout through a PlayVideoViewPresenter and
 * PlayVideoDataPresenter. initView creates them, view presenter first, and binds each to this
 * fragment. Show and hide events go to the view presenter and then the data presenter, and both
 * are released just before the base onDestroyView.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.PlayVideoDataPresenter;
import com.renterio.memory.viewPreseneter.PlayVideoViewPresenter;

public class PlayVideoFragment extends MemoryBaseFragment {
    /**
     * Both fields are set only in initView, so any callback that arrives earlier would dereference
     * null.
     */
    private PlayVideoViewPresenter presenter;
    private PlayVideoDataPresenter dataPresenter;


    @Override
    protected void initView() {
        presenter = new PlayVideoViewPresenter();
        presenter.takeView(this);
        dataPresenter = new PlayVideoDataPresenter();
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
        // The dropView calls come before super.onDestroyView, so the presenters are released while
        // the base view state still exists.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }
    @Override
    public boolean onBackPress() {
        // The view presenter's answer decides whether back is consumed.
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int resId) {
        // resId plays no part; one presenter instance is returned for every id.
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int resId) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_play_video;
    }
}
