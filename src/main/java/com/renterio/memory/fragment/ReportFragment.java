/*
 * Backs the fragment_report layout with a ReportViewPresenter and ReportDataPresenter created in
 * initView, view presenter first. Show and hide events pass to the view presenter and then the
 * data presenter. Both are released before the base onDestroyView.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.ReportDataPresenter;
import com.renterio.memory.viewPreseneter.ReportViewPresenter;

public class ReportFragment extends MemoryBaseFragment {
    /**
     * These fields are null until initView, and the overrides assume it has already run.
     */
    private ReportDataPresenter dataPresenter;
    private ReportViewPresenter presenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initView() {
        presenter = new ReportViewPresenter();
        presenter.takeView(this);
        dataPresenter = new ReportDataPresenter();
        dataPresenter.takeView(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        // The base onShow runs before either presenter is notified.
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
        // The presenters are released ahead of super.onDestroyView, mirroring the attach order in
        // initView.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        // The view presenter decides whether back is consumed.
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int resId) {
        // resId is ignored, so this one instance is returned for any id.
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int resId) {
        return presenter;
    }

}
