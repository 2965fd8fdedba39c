/*
 * Hosts the contact screen on the fragment_suggest layout, pairing ContactViewPresenter for the
 * view with SuggestDataPresenter for data. Both take this fragment as their view in initView,
 * receive show and hide after the base class, and drop the view before super.onDestroyView runs.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SuggestDataPresenter;
import com.renterio.memory.viewPreseneter.ContactViewPresenter;

public class ContactFragment extends MemoryBaseFragment {

    private ContactViewPresenter presenter;
    private SuggestDataPresenter dataPresenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_suggest;
    }

    @Override
    protected void initView() {
        presenter = new ContactViewPresenter();
        presenter.takeView(this);

        dataPresenter = new SuggestDataPresenter();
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

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int id) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int id) {
        return presenter;
    }

}
