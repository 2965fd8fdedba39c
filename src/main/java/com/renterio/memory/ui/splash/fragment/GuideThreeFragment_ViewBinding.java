/*
 * Connects the enter_tv view in a GuideThreeFragment layout to the fragment's onClick through a
 * debouncing listener, and undoes that link on unbind.
 */
package com.renterio.memory.ui.splash.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class GuideThreeFragment_ViewBinding implements Unbinder {
    private GuideThreeFragment target;

    /**
     * Kept so unbind can detach the listener from the same view it was set on.
     */
    private View enterTvView;

    @UiThread
    public GuideThreeFragment_ViewBinding(final GuideThreeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted method name if the layout lacks enter_tv, instead
        // of returning null.
        view = Utils.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
        enterTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call throws instead of running the cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        enterTvView.setOnClickListener(null);
        enterTvView = null;
    }
}
