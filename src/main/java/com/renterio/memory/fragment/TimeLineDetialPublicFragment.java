/*
 * Hosts the public time line detail page through TimeLineDetailPublicViewPresenter and
 * TimeLineDetailPublicDataPresenter. initView creates the view presenter first and attaches this
 * fragment to both. onShow and onHide run the base class and then both presenters, and back
 * presses are answered by the view presenter. Presenters are released in onDetach, after the base
 * class, not when the view is destroyed.
 */
package com.renterio.memory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.TimeLineDetailPublicDataPresenter;
import com.renterio.memory.viewPreseneter.TimeLineDetailPublicViewPresenter;

public class TimeLineDetialPublicFragment extends MemoryBaseFragment {

    private TimeLineDetailPublicDataPresenter dataPresenter;

    private TimeLineDetailPublicViewPresenter presenter;



    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_time_line_public;
    }


    @Override
    protected void initView() {

        presenter = new TimeLineDetailPublicViewPresenter();
        presenter.takeView(this);

        dataPresenter = new TimeLineDetailPublicDataPresenter();
        dataPresenter.takeView(this);

    }
    /**
     * Only delegates to the base class, so the layout still comes from getViewLayoutId.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container,savedInstanceState);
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
        * The view presenter alone decides whether the back press is consumed.
        */
       @Override
       public boolean onBackPress() {
           return presenter.onBackPress();
       }

    /**
     * Releasing here instead of in onDestroyView keeps both presenters bound across view
     * destruction until the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        presenter.dropView();
        dataPresenter.dropView();
    }


    /**
     * Flag-independent: the one data presenter, and in getViewPresenter the one view presenter,
     * serve every caller.
     */
    @Override
    public BaseDataPresenter getDataPresenter(int flag) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int flag) {
        return presenter;
    }


}
