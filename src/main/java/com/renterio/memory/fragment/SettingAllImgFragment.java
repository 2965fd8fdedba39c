/*
 * Drives the all-photos settings screen through a view presenter and a data presenter created and
 * bound in initView. Each time the screen is shown it resets the host activity's cursor index to
 * zero before the presenters hear about it. The presenters are dropped before the base class
 * destroys the view.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SettingAllImgDataPresenter;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.viewPreseneter.SettingAllImgViewPresenter;

/**
 * 全部照片界面
 */

public class SettingAllImgFragment extends MemoryBaseFragment {

    private SettingAllImgViewPresenter presenter;

    private SettingAllImgDataPresenter dataPresenter;
    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_setting_all_img;
    }

    @Override
    protected void initView() {
        presenter= new SettingAllImgViewPresenter();
        presenter.takeView(this);
        dataPresenter=new SettingAllImgDataPresenter();
        dataPresenter.takeView(this);
    }

    /**
     * The host is cast to MainActivity, so showing this fragment inside any other activity throws
     * ClassCastException; the reset to 0 happens before either presenter's onShow runs.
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

    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }
}
