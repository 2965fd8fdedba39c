/*
 * Personal-customization page backed by a ClearCustomViewPresenter, which is created and bound in
 * initView and then receives show, hide, back and view-destruction calls, with the
 * fragment_custom_cleat_lay layout.
 */
package com.renterio.memory.fragment;

import android.app.Dialog;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.ClearCustomViewPresenter;

/**
 *
 *         <p>
 *         个人中心
 */
public class PersonalCenterFragment extends AbstractMemoryBaseFragment {

    /**
     * Assigned only in initView; all lifecycle overrides call it without checking for null.
     */
    private ClearCustomViewPresenter presenter;

    private Dialog dialog;


    @Override
    protected void initView() {

        //个人自定义
        presenter = new ClearCustomViewPresenter();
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
        // Unbinding happens before super.onDestroyView, while the fragment's views still exist.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_custom_cleat_lay;
    }
}
