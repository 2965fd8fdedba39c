/*
 * Hosts the all-location image screen. initView attaches an AllLocationImageViewPresenter and an
 * AllLocationImageDataPresenter to this fragment, view presenter first. Show and hide go to the
 * base class, then the view presenter, then the data presenter. Back presses go to the view
 * presenter, and each presenter lookup returns its one presenter whatever the flag.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.AllLocationImageDataPresenter;
import com.renterio.memory.viewPreseneter.AllLocationImageViewPresenter;

public class AllLocationImageFragment extends MemoryBaseFragment {

    private AllLocationImageViewPresenter presenter;

    private AllLocationImageDataPresenter dataPresenter;

    @Override
    protected void initView() {
        presenter = new AllLocationImageViewPresenter();
        presenter.takeView(this);
        dataPresenter = new AllLocationImageDataPresenter();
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

    /**
     * Both presenters drop this fragment before super.onDestroyView runs, while the fragment's
     * view still exists.
     */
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
    protected int getViewLayoutId() {
        return R.layout.fragment_all_location_img;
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
