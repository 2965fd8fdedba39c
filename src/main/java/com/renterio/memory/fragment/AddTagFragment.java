/*
 * Hosts the add-tag screen by pairing an AddTagViewPresenter with an AddTagDataPresenter. Both are
 * attached to this fragment in initView. Show and hide events reach the base fragment first, then
 * the view presenter, then the data presenter. Back presses go to the view presenter, and both
 * presenter getters ignore their type argument and return the single instance.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.AddTagDataPresenter;
import com.renterio.memory.viewPreseneter.AddTagViewPresenter;

public class AddTagFragment extends MemoryBaseFragment {
    private AddTagViewPresenter presenter;
    private AddTagDataPresenter dataPresenter;

    @Override
    protected void initView() {
        presenter = new AddTagViewPresenter();
        // Both presenters exist only after initView, so onShow, onHide and the getters rely on it
        // having run.
        presenter.takeView(this);
        dataPresenter = new AddTagDataPresenter();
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
        // The presenters drop the view before the base teardown, so they stop holding this
        // fragment while its view is still intact.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int type) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int type) {
        return presenter;
    }



    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_add_tag;
    }
}
