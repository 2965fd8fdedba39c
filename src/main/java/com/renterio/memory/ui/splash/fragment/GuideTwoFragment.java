/*
 * Supplies the layout for the second guide page to its base fragment; its onActivityCreated
 * override does nothing beyond calling the superclass.
 */
package com.renterio.memory.ui.splash.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.renterio.memory.R;
import com.frame.library.base.fragment.BaseFragment;

public class GuideTwoFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash_gudie_two_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
