/*
 * Hosts a screen whose behavior sits in a paired view presenter and data presenter. initView
 * creates each one and binds it to this fragment. Show and hide events pass to both presenters
 * after the base class handles them. Both are unbound in onDetach once the base detach has run,
 * and the presenter lookups ignore their flag and always return these two instances.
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
import com.renterio.memory.dataPresenter.ExpertCompleteMineUserInfoDataPresenter;
import com.renterio.memory.viewPreseneter.ExpertCompleteMineUserInfoViewPresenter;

/**
 * 模块 : 完善我的专业人士
 */
public class ExpertCompleteMineUserInfoFragment extends MemoryBaseFragment {
    private ExpertCompleteMineUserInfoDataPresenter dataPresenter;
    private ExpertCompleteMineUserInfoViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new ExpertCompleteMineUserInfoViewPresenter();
        presenter.takeView(this);

        dataPresenter = new ExpertCompleteMineUserInfoDataPresenter();
        dataPresenter.takeView(this);
    }

    /**
     * Delegates straight to the base class view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onShow() {
        // Base show handling runs first, then the view presenter, then the data presenter.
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
        // The presenters drop the view only after the base detach completes.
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
        return R.layout.fragment_complete_mine_user_info;
    }

}
