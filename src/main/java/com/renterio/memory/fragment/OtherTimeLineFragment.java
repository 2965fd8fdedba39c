/*
 * Timeline of another user, driven by an OtherTimeLineViewPresenter and an
 * OtherTimeLineDataPresenter. Unlike most screens, it drops both presenters in onDetach rather
 * than onDestroyView, and it does not override back handling. It can be nested: its data presenter
 * tag and parent index let the base fragment relate it to the containing screen.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.OtherTimeLineDataPresenter;
import com.renterio.memory.viewPreseneter.OtherTimeLineViewPresenter;

public class OtherTimeLineFragment extends MemoryBaseFragment {

    private OtherTimeLineViewPresenter presenter;

    private OtherTimeLineDataPresenter dataPresenter;

    /**
     * Public so the owning screen can set it; returned unchanged by getParentIndex and starts at
     * 0.
     */
    public int parentIndex;
    @Override
    protected void initView() {
        presenter = new OtherTimeLineViewPresenter();
        presenter.takeView(OtherTimeLineFragment.this);
        dataPresenter = new OtherTimeLineDataPresenter();
        dataPresenter.takeView(OtherTimeLineFragment.this);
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
        // The presenters release the fragment only after the base detach has run.
        super.onDetach();

        presenter.dropView();
        dataPresenter.dropView();
    }

    @Override
    public BaseDataPresenter getDataPresenter(int type){
        return dataPresenter;
    }


    @Override
    public BaseViewPresenter getViewPresenter(int type) {
        return presenter;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_other_time_line;
    }

    @Override
    public String getDataPresenterTag(){
        // Standalone, the tag is this class's name; inside any parent fragment it is
        // TimeLineMainFragment's class name, whatever that parent actually is.
        return (getParentFragment() == null)?this.getClass().getName():TimeLineMainFragment.class.getName();
    }

    @Override
    public int getParentIndex() {
        return parentIndex;
    }
}
