/*
 * Hosts a screen backed by a view presenter and a data presenter, both created and bound in
 * initView. Visibility changes go to the base class and then to both presenters, view presenter
 * first. onDetach runs the base detach before unbinding them. Each lookup method returns its
 * single presenter no matter which flag is passed.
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
import com.renterio.memory.dataPresenter.ExpertSearchResultDataPresenter;
import com.renterio.memory.viewPreseneter.ExpertSearchResultViewPresenter;

/**
 * 模块 : 专家搜索详情
 */

public class ExpertSearchResultFragment extends MemoryBaseFragment {
    private ExpertSearchResultDataPresenter dataPresenter;
    private ExpertSearchResultViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new ExpertSearchResultViewPresenter();
        presenter.takeView(this);

        dataPresenter = new ExpertSearchResultDataPresenter();
        dataPresenter.takeView(this);
    }

    /**
     * Pure delegation to the base class.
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


    /**
     * Because super.onDetach runs before unbinding, the base class finishes its own detach work
     * while the presenters still hold this fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        presenter.dropView();
        dataPresenter.dropView();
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
        return R.layout.fragment_expert_search_list;
    }
}
