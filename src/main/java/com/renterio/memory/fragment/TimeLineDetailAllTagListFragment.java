/*
 * Shows all tags of a timeline detail in the fragment_time_line_detail_all_tag layout, using a
 * TimeLineDetailAllTagListViewPresenter and its matching data presenter. Both attach in initView
 * and receive show and hide after the base fragment does. They are released in onDetach, after the
 * base detach, and back presses are left to the base fragment.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.TimeLineDetailAllTagListDataPresenter;
import com.renterio.memory.viewPreseneter.TimeLineDetailAllTagListViewPresenter;

public class TimeLineDetailAllTagListFragment extends MemoryBaseFragment {
    private TimeLineDetailAllTagListViewPresenter presenter;
    private TimeLineDetailAllTagListDataPresenter dataPresenter;
    @Override
    protected void initView() {
        // Presenters are built here, so onShow and onHide must not run before initView.
        presenter = new TimeLineDetailAllTagListViewPresenter();
        presenter.takeView(this);
        dataPresenter = new TimeLineDetailAllTagListDataPresenter();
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
    public void onDetach() {
        super.onDetach();
        // Released on detach rather than on view destruction, so the presenters outlive a
        // destroyed view until the fragment detaches.
        presenter.dropView();
        dataPresenter.dropView();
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
        return R.layout.fragment_time_line_detail_all_tag;
    }
}
