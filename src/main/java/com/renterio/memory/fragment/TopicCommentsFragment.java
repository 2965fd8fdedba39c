/*
 * Runs the topic comments screen by handing its work to a data presenter and a view presenter.
 * initView builds both and attaches this fragment to each, the data presenter first. Visibility
 * changes reach both presenters after the base class handles them, and back presses go only to the
 * view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.TopicCommentsDataPresenter;
import com.renterio.memory.viewPreseneter.TopicCommentsViewPresenter;

public class TopicCommentsFragment extends MemoryBaseFragment {

    private TopicCommentsViewPresenter presenter;
    private TopicCommentsDataPresenter dataPresenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_topic_comments;
    }

    @Override
    protected void initView() {
        dataPresenter=new TopicCommentsDataPresenter();
        dataPresenter.takeView(this);
        presenter = new TopicCommentsViewPresenter();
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
        // Both presenters let go of the fragment before super.onDestroyView tears the view down,
        // so they never hold a view that is already gone.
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
