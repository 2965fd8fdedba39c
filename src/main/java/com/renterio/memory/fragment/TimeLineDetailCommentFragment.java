/*
 * Hosts the comments view of a time line detail, split between TimeLineDetailCommentDataPresenter
 * and TimeLineDetailCommentViewPresenter. initView attaches this fragment to the data presenter,
 * then to the view presenter. Show and hide are forwarded to both after the base class. Unlike
 * sibling pages, the presenters are released in onDetach rather than onDestroyView.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.TimeLineDetailCommentDataPresenter;
import com.renterio.memory.viewPreseneter.TimeLineDetailCommentViewPresenter;

public class TimeLineDetailCommentFragment  extends MemoryBaseFragment{
    private TimeLineDetailCommentDataPresenter dataPresenter;

    private  TimeLineDetailCommentViewPresenter presenter;

    @Override
    protected void initView() {
        dataPresenter = new TimeLineDetailCommentDataPresenter();
        dataPresenter.takeView(this);

        presenter=new TimeLineDetailCommentViewPresenter();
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

    /**
     * Drops both views only after super.onDetach, so the presenters stay attached while the view
     * is destroyed and until the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        presenter.dropView();
        dataPresenter.dropView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    /**
     * The flag is ignored; both getters return the single presenter of their kind.
     */
    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_time_line_detail_comment;
    }
}
