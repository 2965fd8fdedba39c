/*
 * Fragment for the timeline detail page that builds a view presenter and a data presenter in
 * initView, attaches both to itself, and forwards show, hide and destroy-view events to both. Back
 * presses are decided by the view presenter alone.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.TimeLineDecDataPresenter;
import com.renterio.memory.viewPreseneter.TimeLineDecViewPresenter;

/**
 * 时间轴/单条动态 详情占位Fragment
 */

public class TimeLineDecFragment extends MemoryBaseFragment {

    private TimeLineDecViewPresenter presenter;//视图控制器
    private TimeLineDecDataPresenter dataPresenter;//数据控制器

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_used_tag_list;
    }

    @Override
    protected void initView() {
        presenter = new TimeLineDecViewPresenter();
        presenter.takeView(this);
        dataPresenter = new TimeLineDecDataPresenter();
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
        // Both presenters are detached before the base class destroys the view, in the same order
        // they were attached in initView.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    /**
     * The tag is ignored: every caller gets the one data presenter created in initView, and
     * getViewPresenter does the same for the view presenter.
     */
    @Override
    public BaseDataPresenter getDataPresenter(int TAG) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int TAG) {
        return presenter;
    }
}
