/*
 * Runs the feedback page, with SuggestViewPresenter for the screen and SuggestDataPresenter for
 * data. initView creates the view presenter first, then the data presenter, and each receives this
 * fragment through takeView. onShow and onHide notify both presenters after the base class.
 * onDestroyView releases them before super. Back presses go to the view presenter.
 */
package com.renterio.memory.fragment;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.SuggestDataPresenter;
import com.renterio.memory.viewPreseneter.SuggestViewPresenter;

/**
 * 反馈建议页面
 */
public class SuggestFragment extends MemoryBaseFragment {

    private SuggestViewPresenter presenter;
    private SuggestDataPresenter  dataPresenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_suggest;
    }

    @Override
    protected void initView() {
        presenter = new SuggestViewPresenter();
        presenter.takeView(this);

        dataPresenter=new SuggestDataPresenter();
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
        presenter.dropView();
        dataPresenter.dropView();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    /**
     * Each flag yields the same data presenter, and each call to getViewPresenter yields the same
     * view presenter.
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
