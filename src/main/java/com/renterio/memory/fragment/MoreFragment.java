/*
 * "More" page: a MoreViewPresenter is created and bound in initView, then receives show, hide,
 * back and view-destruction events passed on by this fragment.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.MoreViewPresenter;

/**
 *
 *         <p>
 *         更多
 */
public class MoreFragment extends AbstractMemoryBaseFragment {


    /**
     * Assigned in initView and used unchecked by every other override.
     */
    private MoreViewPresenter presenter;

    @Override
    protected void initView() {

        presenter = new MoreViewPresenter();
        presenter.takeView(this);

    }

    @Override
    public void onShow() {
        // The base class handles the show first, and only then does the presenter react.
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
        // Detach the presenter before the base class handles view destruction, while the views are
        // still in place.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_more;
    }


}
