/*
 * Looks up the login screen's tab row and the pager under it by id in the activity's decor view.
 * It stores them in LoginActivity's mixedFriend and viewPager, and unbind nulls both.
 */
package com.renterio.memory.ui.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.mixed.MixedGroup;

/**
 * ButterKnife's binding for LoginActivity's two @BindView fields: the tab row and the pager under it.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Hands the decor view to the two-argument constructor, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so layout changes
        // show up here as errors.
        target.mixedFriend = Utils.findRequiredViewAsType(source, R.id.mixed_tab, "field 'mixedFriend'", MixedGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mixedFriend = null;
        target.viewPager = null;
    }
}
