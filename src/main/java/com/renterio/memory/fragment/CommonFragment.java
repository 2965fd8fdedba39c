/*
 * Shell for fragment_common that forwards show and hide to a CommonViewPresenter built in
 * initView; it does not override onBackPress, leaving back handling to the base class.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.CommonViewPresenter;

public class CommonFragment extends AbstractMemoryBaseFragment {

    private CommonViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new CommonViewPresenter();
        presenter.takeView(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        presenter.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView, while the views still exist.
        presenter.dropView();
        super.onDestroyView();
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_common;
    }


}
