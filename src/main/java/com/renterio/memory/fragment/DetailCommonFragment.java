/*
 * Detail screen for fragment_detail_common that keeps the ID_BUNDLE string across recreation and
 * passes show, hide and back press to a DetailCommonViewPresenter created in initView and dropped
 * on detach.
 */
package com.renterio.memory.fragment;

import android.os.Bundle;
import android.view.View;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.viewPreseneter.DetailCommonViewPresenter;

public class DetailCommonFragment extends AbstractMemoryBaseFragment {

    private DetailCommonViewPresenter presenter;

    private String tleid;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_detail_common;
    }

    @Override
    protected void initView() {
        // Taken from the fragment bundle, which onViewCreated refills from saved state after a
        // recreation.
        tleid = getBundle().getString("ID_BUNDLE");
        presenter = new DetailCommonViewPresenter();
        presenter.takeView(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves tleid under the same key; if tleid is null the key is still stored, holding null.
        outState.putString("ID_BUNDLE", tleid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // restore the id saved before the fragment was recreated
        if (savedInstanceState != null && savedInstanceState.containsKey("ID_BUNDLE")) {
            getBundle().putString("ID_BUNDLE", savedInstanceState.getString("ID_BUNDLE"));
        }
        // The copy is made first so the bundle holds the restored id before the superclass hook
        // runs.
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
    public boolean onBackPress() {
        return presenter.onBackPress();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        presenter.dropView();
    }
}
