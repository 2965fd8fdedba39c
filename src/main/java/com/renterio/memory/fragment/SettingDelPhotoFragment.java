/*
 * Runs the photo-deletion settings screen with a view presenter and a data presenter bound in
 * initView. Unlike the other screens here, it keeps both presenters attached until the fragment
 * detaches from its activity rather than until its view is destroyed. It also leaves back handling
 * to the base class.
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
import com.renterio.memory.dataPresenter.SettingDelPhotoDataPresenter;
import com.renterio.memory.viewPreseneter.SettingDelPhotoViewPresenter;

public class SettingDelPhotoFragment extends MemoryBaseFragment {

    private SettingDelPhotoViewPresenter presenter;
    private SettingDelPhotoDataPresenter dataPresenter;


    @Override
    protected void initView() {
        presenter = new SettingDelPhotoViewPresenter();
        presenter.takeView(this);

        dataPresenter = new SettingDelPhotoDataPresenter();
        dataPresenter.takeView(this);
    }

    /**
     * Adds nothing to view creation; the view returned is whatever MemoryBaseFragment builds.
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
     * Presenters are dropped after super.onDetach, so they stay bound while a view is destroyed
     * and recreated, as long as the fragment remains attached.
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
        return R.layout.fragment_setting_del_photo;
    }
}
