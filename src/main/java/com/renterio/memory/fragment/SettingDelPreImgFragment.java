/*
 * Binds a view presenter and a data presenter to the layout returned by getViewLayoutId for this
 * settings screen. Both are created and attached in initView and are told about show and hide
 * after the base class. They are dropped before the base class destroys the view, and back presses
 * are answered by the view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SettingDelPreImgDataPresenter;
import com.renterio.memory.viewPreseneter.SettingDelPreImgViewPresenter;

public class SettingDelPreImgFragment extends MemoryBaseFragment {

    private SettingDelPreImgViewPresenter presenter;
    private SettingDelPreImgDataPresenter dataPresenter;
    @Override
    protected void initView() {
        presenter = new SettingDelPreImgViewPresenter();
        presenter.takeView(this);
        dataPresenter = new SettingDelPreImgDataPresenter();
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
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    /**
     * True or false comes straight from the view presenter; this fragment adds no back handling of
     * its own.
     */
    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    /**
     * The flag is not consulted.
     */
    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_batch_pre_image_view;
    }
}
