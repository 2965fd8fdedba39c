/*
 * Personal-center page: a PresonalCenterViewPresenter is bound in initView and receives show,
 * hide, back and view-destruction calls, and activity results are forwarded to it too.
 */
package com.renterio.memory.fragment;

import android.content.Intent;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.PresonalCenterViewPresenter;

/**
 *
 *         <p>
 *         个人中心
 */
public class PresonalCenterFragment extends AbstractMemoryBaseFragment {

    /**
     * 个人中心
     */
    private PresonalCenterViewPresenter presenter;

    @Override
    protected void initView() {

        presenter = new PresonalCenterViewPresenter();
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
        // The presenter releases the view before the base class handles its destruction.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_presonal_center;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If a result arrives before initView has created the presenter, it is dropped here
        // instead of being dereferenced; otherwise the presenter is the only code here that
        // handles it.
        if (presenter!=null)
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
