/*
 * Delegates a timeline screen's lifecycle to a TimeLineCommonViewPresenter: initView creates it
 * and attaches this fragment, show and hide are passed on after the base class runs, and
 * onDestroyView drops the view before the base teardown.
 */
package com.renterio.memory.fragment;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.TimeLineCommonViewPresenter;

public class TimeLineCommonFragment extends AbstractMemoryBaseFragment {

    private TimeLineCommonViewPresenter presenter;
    @Override
    protected void initView() {
        presenter=new TimeLineCommonViewPresenter();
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
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        // This is the same layout resource that TimeLineOrderFragment inflates.
        return R.layout.fragment_time_line_order;
    }

}
