/*
 * Recycle-bin page that creates and binds a RecycleViewPresenter in initView and forwards show,
 * hide, back and view-destruction calls to it.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.RecycleViewPresenter;

/**
 *
 *         <p>
 *         回收站
 */
public class RecycleFragment extends AbstractMemoryBaseFragment {


    /**
     * 回收站
     */
    private RecycleViewPresenter presenter;

    @Override
    protected void initView() {

        // The other overrides use presenter without a null check, so it has to be assigned here
        // first.
        presenter = new RecycleViewPresenter();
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
        // Unbind before super.onDestroyView so the presenter lets go while the views still exist.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_recycle;
    }

}
