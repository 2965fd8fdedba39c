/*
 * Tags the user has used, built from a UsedTagViewPresenter and a UsedTagDataPresenter in the
 * fragment_used_tag layout. Both attach to this fragment in initView and follow the base on show
 * and hide. The view is dropped before the base onDestroyView, and back presses are answered by
 * the view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.UsedTagDataPresenter;
import com.renterio.memory.viewPreseneter.UsedTagViewPresenter;

public class UsedTagFragment extends MemoryBaseFragment {

    private UsedTagViewPresenter presenter;
    private UsedTagDataPresenter dataPresenter;

    @Override
    protected void initView() {
        presenter = new UsedTagViewPresenter();
        presenter.takeView(this);
        // The data presenter's init requests 1028, filling the list the view presenter shows.
        dataPresenter = new UsedTagDataPresenter();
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
        // Dropping first means neither presenter still refers to this fragment during the base
        // teardown.
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int type) {
        // The type argument is ignored; the one data presenter is returned.
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int type) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_used_tag;
    }
}
