/*
 * Hosts a screen whose work is split between a view presenter and a data presenter. initView
 * creates both and binds them with takeView. onShow and onHide notify the base class first and
 * then both presenters. onDetach unbinds the presenters after the base detach, and the presenter
 * lookups ignore their flag.
 */
package com.renterio.memory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.ExpertDataPresenter;
import com.renterio.memory.viewPreseneter.ExpertViewPresenter;

/**
 * 模块:回忆专家
 */

public class ExpertFragment extends MemoryBaseFragment {

    private ExpertDataPresenter dataPresenter;
    private ExpertViewPresenter presenter;

    @Override
    protected void initView() {
        // The view presenter is bound before the data presenter.
        presenter = new ExpertViewPresenter();
        presenter.takeView(this);

        dataPresenter = new ExpertDataPresenter();
        dataPresenter.takeView(this);
    }

    /**
     * Returns whatever the base class creates, unchanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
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
    public void onDetach() {
        super.onDetach();
        presenter.dropView();
        dataPresenter.dropView();
    }

    /**
     * There is one data presenter per fragment, returned for any flag.
     */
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
        return R.layout.fragment_expert_list;
    }

}
