/*
 * Supplies the layout for the last guide page and, through the click binding on enter_tv, sends
 * the user on to the login screen.
 */
package com.renterio.memory.ui.splash.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.base.fragment.BaseFragment;

public class GuideThreeFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash_gudie_three_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reached through the binding class, which debounces the tap before calling this with the
     * tapped view.
     */
    @OnClick(R.id.enter_tv)
    public void onClick(View view) {
        UISkipUtils.startLoginAct(getContext());
    }
}
