/*
 * Supplies the layout for the first guide page to its base fragment; onActivityCreated only defers
 * to the superclass, so the page adds no behaviour.
 */
package com.renterio.memory.ui.splash.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.renterio.memory.R;
import com.frame.library.base.fragment.BaseFragment;

public class GuideOneFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash_gudie_one_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
