/*
 * Message-detail page that creates a NoticeEventDetailViewPresenter in initView, binds it, and
 * hands it each show, hide, back press and view teardown, using the notice-detail layout.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.NoticeEventDetailViewPresenter;

/**
 *
 *         <p>
 *         消息详情
 */
public class NoticeEventDetailFragment extends AbstractMemoryBaseFragment {

    /**
     * Only initView assigns this; the lifecycle overrides call it without a null check.
     */
    private NoticeEventDetailViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new NoticeEventDetailViewPresenter();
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
        // dropView comes before super.onDestroyView so the presenter releases the view while it
        // still exists.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_notice_event_detail;
    }

}
