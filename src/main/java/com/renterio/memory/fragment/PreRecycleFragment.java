/*
 * Recycle-bin page: a PreRecycleViewPresenter is bound in initView and receives show, hide, back
 * and view-destruction calls; it inflates the same layout as PreLocalFragment.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.PreRecycleViewPresenter;

/**
 *
 *         <p>
 *         回收站
 */
public class PreRecycleFragment extends AbstractMemoryBaseFragment {

    /**
     * Created in initView and used without a null check by every other override.
     */
    private PreRecycleViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new PreRecycleViewPresenter();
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
        // The presenter drops the view before the base class handles destruction.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_pre_local;
    }
}
