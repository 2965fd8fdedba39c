/*
 * Binds the fragment_other_time_line layout to an OwnerTimeLineViewPresenter and
 * OwnerTimeLineDataPresenter, forwarding lifecycle and back events and releasing both in onDetach.
 * It also reports a data-presenter tag that depends on whether the fragment is nested, plus a
 * parent index that other code can set. Unlike most siblings, the view presenter is created before
 * the data presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.OwnerTimeLineDataPresenter;
import com.renterio.memory.viewPreseneter.OwnerTimeLineViewPresenter;

public class OwnerTimeLineFragment extends MemoryBaseFragment {
    private OwnerTimeLineViewPresenter presenter;
    private OwnerTimeLineDataPresenter dataPresenter;


    @Override
    protected void initView() {
        presenter = new OwnerTimeLineViewPresenter();
        presenter.takeView(this);
        dataPresenter = new OwnerTimeLineDataPresenter();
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
    public boolean onBackPress() {
        return presenter.onBackPress();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // The presenters are released after super.onDetach, not in onDestroyView, so they outlive
        // a view recreation.
        presenter.dropView();
        dataPresenter.dropView();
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
        return R.layout.fragment_other_time_line;
    }
    @Override
    public String getDataPresenterTag() {
        // When the fragment stands alone, the tag is its own class name. When it sits inside a
        // parent fragment, it reports TimeLineFragment's class name instead, for example
        // "com.renterio.memory.fragment.TimeLineFragment".
        return getParentFragment()==null?getClass().getName() :TimeLineFragment.class.getName();
    }
    /**
     * This public field is 0 until some caller assigns it; getParentIndex returns it unchanged.
     */
    public int parentIndex;

    @Override
    public int getParentIndex() {
        return parentIndex;
    }
}
