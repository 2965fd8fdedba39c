/*
 * Shell for fragment_download that delegates to a DownloadViewPresenter: initView creates and
 * attaches it, show, hide and back press are forwarded, and it is dropped in onDestroyView.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.DownloadViewPresenter;

public class DownloadFragment extends AbstractMemoryBaseFragment {

    private DownloadViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new DownloadViewPresenter();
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
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        // Returns the presenter's decision on whether the back press was consumed.
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_download;
    }
}
