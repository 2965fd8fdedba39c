/*
 * Shell for fragment_city_list backed by a ChooseCityViewPresenter, which initView creates and
 * attaches and which receives show, hide and back press.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.ChooseCityViewPresenter;

public class ChooseCityFragment extends AbstractMemoryBaseFragment {

    private ChooseCityViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new ChooseCityViewPresenter();
        presenter.takeView(this);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_city_list;
    }

    @Override
    public void onShow() {
        super.onShow();
        presenter.onShow();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        presenter.dropView();
    }
}
