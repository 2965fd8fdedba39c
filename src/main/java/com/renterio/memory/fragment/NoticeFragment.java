/*
 * Message-center page: a NoticeViewPresenter is built and bound in initView, and the fragment
 * forwards show, hide, back and view-destruction calls to it.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.NoticeViewPresenter;

/**
 *
 *         <p>
 *         消息中心
 */
public class NoticeFragment extends AbstractMemoryBaseFragment {

    /**
     * Set by initView; onShow, onHide, onBackPress and onDestroyView rely on it being non-null.
     */
    private NoticeViewPresenter presenter;

    @Override
    protected void initView() {


        presenter = new NoticeViewPresenter();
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
        // The presenter is unbound before the base class processes the view's destruction.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_notice;
    }
}
