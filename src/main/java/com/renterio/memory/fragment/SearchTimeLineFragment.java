/*
 * Backs the timeline search screen: initView builds a view presenter and a data presenter and
 * binds each to this fragment right after creating it. Visibility changes go to the base class
 * first and then to both presenters. Back presses are resolved by the view presenter, and both
 * presenters are detached before the base view teardown.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SearchTimeLineDataPresenter;
import com.renterio.memory.viewPreseneter.SearchTimeLineViewPresenter;

/**
 * 时间轴搜索界面
 */
public class SearchTimeLineFragment extends MemoryBaseFragment {
    private SearchTimeLineViewPresenter presenter;
    private SearchTimeLineDataPresenter dataPresenter;

    @Override
    protected void initView() {
        presenter = new SearchTimeLineViewPresenter();
        presenter.takeView(this);
        dataPresenter = new SearchTimeLineDataPresenter();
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
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    /**
     * The flag argument is unused, so callers get this data presenter for any flag value.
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
        return R.layout.fragment_search_time_line;
    }
}
