/*
 * Hosts the general search screen by pairing a view presenter and a data presenter with this
 * fragment. Both are created and bound in initView, and they receive show and hide events after
 * the base class handles them. They are released before the base teardown runs when the view is
 * destroyed, and back presses and presenter lookups are answered by these two instances.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SearchCommonDataPresenter;
import com.renterio.memory.viewPreseneter.SearchCommonViewPresenter;

/**
 * 通用的搜索
 */

public class SearchCommonFragment extends MemoryBaseFragment {
    /**
     * Null until initView runs, so onShow, onHide, onBackPress and onDestroyView depend on
     * initView having been called first.
     */
    private SearchCommonViewPresenter presenter;
    private SearchCommonDataPresenter dataPresenter;

    @Override
    protected void initView() {
        presenter = new SearchCommonViewPresenter();
        presenter.takeView(this);
        dataPresenter = new SearchCommonDataPresenter();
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
        return R.layout.fragment_search_common;
    }
}
