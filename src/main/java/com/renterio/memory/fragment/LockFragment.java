/*
 * Unlock screen that owns a LockViewPresenter and forwards its show, hide, back and
 * view-destruction events to it, inflating the app-lock layout.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.LockViewPresenter;

/**
 *
 *         <p>
 *         解锁
 */
public class LockFragment extends AbstractMemoryBaseFragment {


    /**
     * Created in initView; every lifecycle override below uses it without a null check, so
     * initView must run before any of them.
     */
    private LockViewPresenter presenter;

    @Override
    protected void initView() {

        //应用例解锁
        presenter = new LockViewPresenter();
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
        // dropView runs before super.onDestroyView, so the presenter lets go while the fragment's
        // views still exist.
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_app_lock;
    }
}
