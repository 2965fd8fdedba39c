/*
 * Binds the fragment_pre_image_view layout to a PreLocationImgViewPresenter and
 * PreLocationImgDataPresenter created in initView. Show and hide go to the view presenter first.
 * Both presenters are dropped before the base onDestroyView runs.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.PreLocationImgDataPresenter;
import com.renterio.memory.viewPreseneter.PreLocationImgViewPresenter;

public class PreLocationImgFragment extends MemoryBaseFragment {
    /**
     * These fields are null until initView, and no override here guards against that.
     */
    private PreLocationImgViewPresenter presenter;
    private PreLocationImgDataPresenter dataPresenter;


    @Override
    protected void initView() {
        presenter = new PreLocationImgViewPresenter();
        presenter.takeView(this);
        dataPresenter = new PreLocationImgDataPresenter();
        dataPresenter.takeView(this);

    }

    @Override
    public void onShow() {
        super.onShow();
        // The base onShow runs before either presenter hears about the change.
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
        // The presenters are released ahead of super.onDestroyView, in the same order they are
        // notified.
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
        // Any resId yields the same data presenter.
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int resId) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_pre_image_view;
    }
}
