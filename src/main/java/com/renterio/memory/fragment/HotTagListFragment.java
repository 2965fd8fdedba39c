/*
 * Hot tag list screen that reuses the fragment_used_tag_list layout and wires a
 * HotTagListViewPresenter and a HotTagListDataPresenter to itself. Show and hide run the base
 * first and then the view and data presenters in that order. Teardown drops both views before the
 * base onDestroyView, and back presses are answered by the view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.HotTagListDataPresenter;
import com.renterio.memory.viewPreseneter.HotTagListViewPresenter;

public class HotTagListFragment extends MemoryBaseFragment {
    private HotTagListViewPresenter presenter;
    private HotTagListDataPresenter dataPresenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_used_tag_list;
    }

    @Override
    protected void initView() {
        // Created in initView, so the presenters are null until the base fragment calls it.
        presenter = new HotTagListViewPresenter();
        presenter.takeView(this);
        dataPresenter = new HotTagListDataPresenter();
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
    public BaseDataPresenter getDataPresenter(int type) {
        // Type is ignored; this fragment has only one data presenter.
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int type) {
        return presenter;
    }
}
