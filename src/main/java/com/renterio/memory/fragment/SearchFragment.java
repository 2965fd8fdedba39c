/*
 * Search screen with a SearchViewPresenter and a SearchDataPresenter, both attached in initView.
 * Each show resets MainActivity's cursor index to 0, which assumes the host activity is a
 * MainActivity, then forwards to the view presenter and the data presenter. Hide follows the same
 * order after the base call. Views are dropped before the base onDestroyView, and back presses go
 * to the view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SearchDataPresenter;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.viewPreseneter.SearchViewPresenter;

public class SearchFragment extends MemoryBaseFragment {
    private SearchViewPresenter presenter;
    private SearchDataPresenter dataPresenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView() {
        presenter = new SearchViewPresenter();
        presenter.takeView(this);
        // The data presenter's own init is empty, so any searching is left to the view presenter.
        dataPresenter = new SearchDataPresenter();
        dataPresenter.takeView(this);

    }

    @Override
    public void onShow() {
        super.onShow();
        ((MainActivity)baseactivity).reSetCurorIndex(0);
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
    public BaseDataPresenter getDataPresenter(int type) {
        // Ignores the type and returns the only data presenter.
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int type) {
        return presenter;
    }

}
