/*
 * Hosts the fragment_pre_setting_image layout with a PreSettingAllImgViewPresenter and
 * PreSettingAllImgDataPresenter. initView builds and binds them, and the show, hide and back
 * overrides forward to them with the view presenter first. onDestroyView drops both before calling
 * the base implementation.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.PreSettingAllImgDataPresenter;
import com.renterio.memory.viewPreseneter.PreSettingAllImgViewPresenter;

public class PreSettingAllImgFragment extends MemoryBaseFragment {
    /**
     * Assigned only in initView, so the forwarding methods require it to have run.
     */
    private PreSettingAllImgViewPresenter presenter;
    private PreSettingAllImgDataPresenter dataPresenter;


    @Override
    protected void initView() {
        presenter = new PreSettingAllImgViewPresenter();
        presenter.takeView(this);
        dataPresenter = new PreSettingAllImgDataPresenter();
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
        // The base onHide runs first, then each presenter in turn.
        presenter.onHide();
        dataPresenter.onHide();
    }


    @Override
    public void onDestroyView() {
        // Dropping the presenters before super.onDestroyView releases them while the base view
        // state is still intact.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int resId) {
        // The resId argument is ignored.
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int resId) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_pre_setting_image;
    }
}
