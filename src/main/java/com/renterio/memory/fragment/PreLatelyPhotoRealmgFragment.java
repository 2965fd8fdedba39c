/*
 * Presents the fragment_pre_latelayphotorealmg_imgs layout through a
 * PreLatelyPhotoRealmgViewPresenter and a PreLatelyPhotoRealmgDataPresenter. The data presenter's
 * class lives in the dataManager package rather than dataPresenter. The fragment registers for
 * options-menu callbacks, forwards lifecycle and back events, and releases both presenters in
 * onDetach.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataManager.PreLatelyPhotoRealmgDataPresenter;
import com.renterio.memory.viewPreseneter.PreLatelyPhotoRealmgViewPresenter;

public class PreLatelyPhotoRealmgFragment extends MemoryBaseFragment {
    private PreLatelyPhotoRealmgViewPresenter presenter;
    private PreLatelyPhotoRealmgDataPresenter dataPresenter;


    @Override
    protected void initView() {
        presenter = new PreLatelyPhotoRealmgViewPresenter();
        presenter.takeView(this);
        dataPresenter = new PreLatelyPhotoRealmgDataPresenter();
        dataPresenter.takeView(this);
        // This makes the framework call this fragment's options-menu callbacks; it is set after
        // both presenters are attached.
        this.setHasOptionsMenu(true);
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
        // Release follows super.onDetach, so the presenters stay bound through any view
        // destruction until the fragment detaches.
        super.onDetach();
        presenter.dropView();
        dataPresenter.dropView();
    }
    @Override
    public boolean onBackPress() {
        // Whether back is consumed comes solely from the view presenter.
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int resId) {
        // resId is not used to select anything.
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int resId) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_pre_latelayphotorealmg_imgs;
    }
}
