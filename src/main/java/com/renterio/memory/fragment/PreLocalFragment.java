/*
 * Local-file page with two modes picked by the "ISBACK_UP" boolean in its bundle: in backup mode a
 * PreLocalProgressViewPresenter takes the view, otherwise a PreLocalViewPresenter does. Every
 * lifecycle override re-reads the same flag to choose which presenter to call, so the flag must
 * stay fixed for the fragment's life.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.PreLocalProgressViewPresenter;
import com.renterio.memory.viewPreseneter.PreLocalViewPresenter;

/**
 *
 *         <p>
 *         本地文件
 */
public class PreLocalFragment extends AbstractMemoryBaseFragment {


    /**
     * Non-backup presenter; it is constructed every time but bound only when ISBACK_UP is false.
     */
    private PreLocalViewPresenter presenter;

    /**
     * 备份模式下使用
     */
    private PreLocalProgressViewPresenter presenter1;

    private PreLocalProgressViewPresenter presenter2;

    @Override
    protected void initView() {


        presenter = new PreLocalViewPresenter();
        presenter1 = new PreLocalProgressViewPresenter();

        // Example: a bundle with ISBACK_UP true binds presenter1, and later onShow, onHide,
        // onBackPress and onDestroyView all go to presenter1, while presenter is built but never
        // takes the view.
        if (getBundle().getBoolean("ISBACK_UP")) {
            presenter1.takeView(this);
        } else {
            presenter.takeView(this);
        }

    }

    @Override
    public void onShow() {
        super.onShow();


        if (getBundle().getBoolean("ISBACK_UP")) {
            presenter1.onShow();
        } else {
            presenter.onShow();
        }

    }

    @Override
    public void onHide() {
        super.onHide();


        if (getBundle().getBoolean("ISBACK_UP")) {
            presenter1.onHide();
        } else {
            presenter.onHide();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops whichever presenter took the view in initView, before the base class destroys it.
        if (getBundle().getBoolean("ISBACK_UP")) {
            presenter1.dropView();
        } else {
            presenter.dropView();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        if (getBundle().getBoolean("ISBACK_UP")) {
            return presenter1.onBackPress();
        } else {
            return presenter.onBackPress();

        }
    }

    @Override
    protected int getViewLayoutId() {

        return R.layout.fragment_pre_local;
    }

}
