/*
 * Lists the tags the user has used, reusing the fragment_used_tag_list layout with a
 * MineUsedTagListViewPresenter and a MineUsedTagListDataPresenter. Both attach to this fragment in
 * initView. Show and hide go to the base, then the view presenter, then the data presenter. Views
 * are dropped before the base onDestroyView, and back handling comes from the view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.MineUsedTagListDataPresenter;
import com.renterio.memory.viewPreseneter.MineUsedTagListViewPresenter;

public class MineUsedTagListFragment extends MemoryBaseFragment {
    private MineUsedTagListViewPresenter presenter;
    private MineUsedTagListDataPresenter dataPresenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_used_tag_list;
    }

    @Override
    protected void initView() {
        // The getters and lifecycle methods below assume these assignments already happened.
        presenter = new MineUsedTagListViewPresenter();
        presenter.takeView(this);
        dataPresenter = new MineUsedTagListDataPresenter();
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
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int type) {
        // The type argument is ignored, so callers always get this one view presenter.
        return presenter;
    }
}
