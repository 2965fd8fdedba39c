/*
 * Shows the collection list in the shared fragment_used_tag_list layout, driven by a
 * CollectViewPresenter and a CollectDataPresenter. Lifecycle events flow from the base fragment to
 * the view presenter and then to the data presenter, and back presses are decided by the view
 * presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.CollectDataPresenter;
import com.renterio.memory.viewPreseneter.CollectViewPresenter;

public class CollectFragment extends MemoryBaseFragment {
    private CollectViewPresenter presenter;
    private CollectDataPresenter dataPresenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_used_tag_list;
    }

    @Override
    protected void initView() {
        // The presenters are created here, so every later callback assumes initView ran first.
        presenter = new CollectViewPresenter();
        presenter.takeView(this);
        dataPresenter = new CollectDataPresenter();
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
        // Views are dropped before super.onDestroyView, so neither presenter keeps this fragment
        // once its view is gone.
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
}
