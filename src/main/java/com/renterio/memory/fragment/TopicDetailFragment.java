/*
 * Drives the topic detail list screen through a paired data presenter and view presenter, both
 * created in initView with the data presenter attached first. Show and hide events pass to the
 * base class first and then to both presenters. Back handling is decided only by the view
 * presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.TopicDetailDataPresenter;
import com.renterio.memory.viewPreseneter.TopicDetailViewPresenter;

public class TopicDetailFragment extends MemoryBaseFragment {

    private TopicDetailViewPresenter presenter;
    private TopicDetailDataPresenter dataPresenter;
    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_topic_detail_list;
    }

    @Override
    protected void initView() {
        dataPresenter=new TopicDetailDataPresenter();
        dataPresenter.takeView(this);
        presenter=new TopicDetailViewPresenter();
        presenter.takeView(this);
    }

    /**
     * moduleFlag is not consulted, so any flag returns this one data presenter.
     */
    @Override
    public BaseDataPresenter getDataPresenter(int moduleFlag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int moduleFlag) {
        return presenter;
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
        dataPresenter.onHide();
    }

    @Override
    public void onShow() {
        super.onShow();
        presenter.onShow();
        dataPresenter.onShow();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public void onDestroyView() {
        // The presenters are dropped ahead of super.onDestroyView, while the view still exists.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }
}
