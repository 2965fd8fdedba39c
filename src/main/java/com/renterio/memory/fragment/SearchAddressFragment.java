/*
 * Shows the fragment_address_search layout and delegates to a SearchAddressViewPresenter, which
 * initView creates and attaches to this fragment; onShow, onHide and onBackPress call it without a
 * null check, so they depend on initView having run.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.SearchAddressViewPresenter;

public class SearchAddressFragment extends AbstractMemoryBaseFragment{

    private SearchAddressViewPresenter presenter;

    @Override
    protected void initView() {
        presenter = new SearchAddressViewPresenter();
        presenter.takeView(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        presenter.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
    }

    @Override
    public void onDestroyView() {
        presenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress(){
       // The presenter's result becomes this fragment's back-press result.
       return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_address_search;
    }

}
