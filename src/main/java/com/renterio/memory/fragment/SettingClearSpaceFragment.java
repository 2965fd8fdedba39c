/*
 * Drives the clear-space settings screen with a paired view presenter and data presenter. initView
 * creates and attaches both, and onShow first resets the host activity's cursor index to zero and
 * then notifies both presenters. onDestroyView detaches them before the base teardown, and back
 * handling and presenter lookups go to these two instances.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SettingClearSpaceDataPresenter;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.viewPreseneter.SettingClearSpaceViewPresenter;

public class SettingClearSpaceFragment extends MemoryBaseFragment {

    private SettingClearSpaceViewPresenter presenter;

    private SettingClearSpaceDataPresenter dataPresenter;
    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_setting_clear_space;
    }

    @Override
    protected void initView() {
        presenter=new SettingClearSpaceViewPresenter();
        presenter.takeView(this);
        dataPresenter=new SettingClearSpaceDataPresenter();
        dataPresenter.takeView(this);
    }

    /**
     * Casting baseactivity to MainActivity means this screen must be hosted by MainActivity; any
     * other host makes the cast throw ClassCastException.
     */
    @Override
    public void onShow() {
        super.onShow();
        ((MainActivity) baseactivity).reSetCurorIndex(0);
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

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    /**
     * Any flag returns the same data presenter.
     */
    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }
}
