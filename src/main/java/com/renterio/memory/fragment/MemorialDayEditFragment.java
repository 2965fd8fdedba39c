/*
 * Connects the memorial-day edit layout to a data presenter and a view presenter, and passes this
 * fragment's lifecycle and back-press events on to both. initView creates and attaches the pair.
 * onShow and onHide notify the view presenter before the data presenter. onDestroyView releases
 * both before the base class tears the view down.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.MemorialDayEditDataPresenter;
import com.renterio.memory.viewPreseneter.MemorialDayEditViewPresenter;

public class MemorialDayEditFragment extends MemoryBaseFragment {
    /**
     * Both presenter fields stay null until initView runs, so every forwarding method below needs
     * initView to have been called first.
     */
    private MemorialDayEditDataPresenter dataPresenter;
    private MemorialDayEditViewPresenter presenter;


    @Override
    protected void initView() {
        dataPresenter = new MemorialDayEditDataPresenter();
        dataPresenter.takeView(this);

        presenter = new MemorialDayEditViewPresenter();
        presenter.takeView(this);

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
        // The presenters are released before super.onDestroyView runs, in the same order they are
        // notified elsewhere: view presenter first.
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        // The view presenter's boolean alone decides whether this back press is consumed.
        return presenter.onBackPress();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int resId) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int resId) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_memorial_day_edit;
    }
}
