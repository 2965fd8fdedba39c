/*
 * Hosts a CommentViewPresenter and a CommentDataPresenter, attaching both to this fragment in
 * initView, forwarding onShow and onHide to each after the base class, and detaching both in
 * onDestroyView. The base class reaches them through getDataPresenter and getViewPresenter, which
 * ignore the flag and always return the same pair.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.CommentDataPresenter;
import com.renterio.memory.viewPreseneter.CommentViewPresenter;

public class CommentFragment extends MemoryBaseFragment {
    private CommentViewPresenter presenter;
    private CommentDataPresenter dataPresenter;

    @Override
    protected void initView() {
        presenter = new CommentViewPresenter();
        presenter.takeView(this);
        dataPresenter = new CommentDataPresenter();
        dataPresenter.takeView(this);
    }

    @Override
    public void onShow() {
        super.onShow();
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
        // dropView runs for both presenters before super.onDestroyView, so the base class's
        // teardown comes last.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_support;
    }
}
