/*
 * Backs the topic list screen with a data presenter and a view presenter, built in initView with
 * the data presenter attached first. Show and hide go through the base class, then the view
 * presenter, then the data presenter. Both presenters are dropped before the base view teardown.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.TopicListDataPresenter;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.viewPreseneter.TopicListViewPresenter;

public class TopicListFragment extends MemoryBaseFragment {

    private TopicListViewPresenter presenter;
    private TopicListDataPresenter dataPresenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_topic_list;
    }

    @Override
    protected void initView() {
        dataPresenter = new TopicListDataPresenter();
        dataPresenter.takeView(this);
        presenter = new TopicListViewPresenter();
        presenter.takeView(this);
    }

    @Override
    public boolean isFirstLevel() {
        return true;
    }

    @Override
    public void onShow() {
        // On show, the host activity is cast to MainActivity and passed 2 before the presenters
        // run, so hosting this fragment in any other activity throws ClassCastException.
        super.onShow();
        ((MainActivity) baseactivity).reSetCurorIndex(2);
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
