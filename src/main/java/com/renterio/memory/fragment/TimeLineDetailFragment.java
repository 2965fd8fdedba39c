/*
 * Shows one timeline entry's detail through a TimeLineDetailViewPresenter and keeps the entry's id
 * across fragment recreation: tleid is written out by onSaveInstanceState and put back into the
 * bundle by onViewCreated. Touch events reach the presenter before the base class, and
 * MainActivity's touch-outside hiding stays on from initView until onDestroyView.
 */
package com.renterio.memory.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.viewPreseneter.TimeLineDetailViewPresenter;

public class TimeLineDetailFragment extends AbstractMemoryBaseFragment {

    private TimeLineDetailViewPresenter presenter;
    /**
     * A copy of the bundle id taken in initView, used only so onSaveInstanceState can save it.
     */
    private String tleid;

    @Override
    protected void initView() {
        // The timeline id comes from the bundle under "ID_BUNDLE", where the presenter reads it; most
        // callers pass it as "detailid". initView also turns on touch-outside hiding in MainActivity.
        if (getBundle().containsKey("detailid")) getBundle().putString("ID_BUNDLE", getBundle().getString("detailid"));
        tleid = getBundle().getString("ID_BUNDLE");
        presenter = new TimeLineDetailViewPresenter();
        presenter.takeView(this);
        ((MainActivity) baseActivity).setTouchOutsideHid(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ID_BUNDLE", tleid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The saved id is restored ahead of super.onViewCreated so the bundle already holds it
        // when the base class handles the new view.
        if (savedInstanceState != null && savedInstanceState.containsKey("ID_BUNDLE")) {
            getBundle().putString("ID_BUNDLE", savedInstanceState.getString("ID_BUNDLE"));
        }
        super.onViewCreated(view, savedInstanceState);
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
        ((MainActivity) baseActivity).setTouchOutsideHid(false);
        super.onDestroyView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // presenter is null until initView runs; the event then goes only to the base class, whose
        // result is returned in either case.
        if (presenter != null) {
            presenter.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onBackPress() {
        return presenter.onBackPress();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_timeline_detail;
    }

}
