/*
 * Hosts the topic release screen, whose behaviour lives in a data presenter and a view presenter
 * built in initView with the data presenter attached first. Show and hide events reach both
 * presenters after the base class. Back presses are answered only by the view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.TopicReleaseDataPresenter;
import com.renterio.memory.viewPreseneter.TopicReleaseViewPresenter;

public class TopicReleaseFragment extends MemoryBaseFragment {

    private TopicReleaseViewPresenter presenter;
    private TopicReleaseDataPresenter dataPresenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_topic_release;
    }

    @Override
    protected void initView() {
        dataPresenter = new TopicReleaseDataPresenter();
        dataPresenter.takeView(this);
        presenter = new TopicReleaseViewPresenter();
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
        // The presenters are dropped before super.onDestroyView, so they release the fragment
        // while its view is still in place.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int moduleFlag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int moduleFlag) {
        return presenter;
    }
}
