/*
 * Topic screen with a TopicViewPresenter and a TopicDataPresenter attached in initView. It turns
 * on the options menu and hands menu creation to the view presenter. Each show resets
 * MainActivity's cursor index to 0 before forwarding to both presenters. Views are dropped before
 * the base onDestroyView, and back presses are answered by the view presenter.
 */
package com.renterio.memory.fragment;

import android.view.Menu;
import android.view.MenuInflater;

import com.renterio.framework.presenter.BaseDataPresenter;
import com.renterio.framework.presenter.BaseViewPresenter;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.dataPresenter.TopicDataPresenter;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.viewPreseneter.TopicViewPresenter;

public class TopicFragment extends MemoryBaseFragment {
    private TopicViewPresenter presenter;
    private TopicDataPresenter dataPresenter;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void initView() {
        presenter = new TopicViewPresenter();
        presenter.takeView(this);
        dataPresenter = new TopicDataPresenter();
        // The data presenter reads tpid from the screen's bundle in its init, so the screen must
        // be opened with that key.
        dataPresenter.takeView(this);
        // Without this flag onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onShow() {
        super.onShow();
        ((MainActivity)baseactivity).reSetCurorIndex(0);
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

    @Override
    public BaseDataPresenter getDataPresenter(int type) {
        return dataPresenter;
    }

    @Override
    public BaseViewPresenter getViewPresenter(int type) {
        return presenter;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The super method is not called, so only the view presenter fills the menu.
        presenter.onCreateOptionsMenu(menu,inflater);
    }
}
