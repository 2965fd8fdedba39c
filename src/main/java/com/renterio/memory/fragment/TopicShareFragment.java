/*
 * Runs the topic share screen through a view presenter and a data presenter that initView creates
 * and attaches to this fragment. Show and hide events go to the base class first, then to both
 * presenters, and back presses go to the view presenter alone.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.TopicShareDataPresenter;
import com.renterio.memory.viewPreseneter.TopicShareViewPresenter;

public class TopicShareFragment extends MemoryBaseFragment {

    private TopicShareViewPresenter presenter;
    private TopicShareDataPresenter dataPresenter;
    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_topic_share;
    }

    @Override
    protected void initView() {
        // Unlike the other topic fragments here, this one creates and attaches the view presenter
        // before the data presenter.
        presenter=new TopicShareViewPresenter();
        presenter.takeView(this);
        dataPresenter=new TopicShareDataPresenter();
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
    public void onDetach() {
        // The presenters drop the fragment in onDetach, after the base class has run its own
        // detach, not in onDestroyView.
        super.onDetach();
        presenter.dropView();
        dataPresenter.dropView();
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
