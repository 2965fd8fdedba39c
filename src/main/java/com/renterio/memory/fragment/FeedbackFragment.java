/*
 * Shell for the fragment_feed_back_webview layout that passes show, hide and back press to a
 * FeedbackViewPresenter, created and attached in initView and dropped when the view is destroyed.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.FeedbackViewPresenter;

public class FeedbackFragment extends AbstractMemoryBaseFragment {

    private FeedbackViewPresenter presenter;

    @Override
    protected void initView() {
        // Set here and nowhere else, so every forwarding method needs initView to have run first.
        presenter = new FeedbackViewPresenter();
        presenter.takeView(this);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_feed_back_webview;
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
        return presenter.onBackPress();
    }
}
