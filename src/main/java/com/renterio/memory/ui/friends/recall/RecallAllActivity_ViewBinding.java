/*
 * Binds RecallAllActivity's navigationView from the activity's decor view, and clears it again in
 * unbind.
 */
package com.renterio.memory.ui.friends.recall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

/**
 * ButterKnife's binding for RecallAllActivity's @BindView field: the title bar.
 */
public class RecallAllActivity_ViewBinding implements Unbinder {
    private RecallAllActivity target;

    @UiThread
    public RecallAllActivity_ViewBinding(RecallAllActivity target) {
        // The one-argument form searches the whole window's decor view, so the activity's content
        // must already be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecallAllActivity_ViewBinding(RecallAllActivity target, View source) {
        this.target = target;

        // Throws if the layout has no navigation_view or that view is not a NavigationView.
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecallAllActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;
    }
}
