/*
 * Hosts the contact list screen on the fragment_choose_common layout. initView creates one data
 * presenter and one view presenter and attaches the fragment to both. Hide, back-press and view
 * teardown are then forwarded to them, and both lookup methods return them whatever flag is asked.
 */
package com.renterio.memory.contact;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;

/**
 * 联系人
 */
public class ContactListFragment extends MemoryBaseFragment {
    private ContactDataPresenter dataPresenter;
    private ContactViewPresenter presenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_choose_common;
    }

    @Override
    protected void initView() {
        // Both presenters exist only after initView, so the lifecycle forwards and the lookups
        // below rely on it having run first.
        dataPresenter = new ContactDataPresenter();
        dataPresenter.takeView(this);
        presenter = new ContactViewPresenter();
        presenter.takeView(this);
    }

    @Override
    public void onHide() {
        super.onHide();
        presenter.onHide();
        dataPresenter.onHide();
    }

    @Override
    public void onDestroyView() {
        // The presenters drop the view before the superclass tears it down, so they never keep a
        // view that is gone.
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
