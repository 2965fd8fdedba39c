/*
 * Binds and releases the fragment's noDataWidget field. The constructor finds nodata_widget in the
 * given view and casts it to NoDataWidget, and unbind clears both the target and the field.
 */
package com.renterio.memory.ui.friends.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.NoDataWidget;

public class MixedFriendFragment_ViewBinding implements Unbinder {

    private MixedFriendFragment target;

    @UiThread
    public MixedFriendFragment_ViewBinding(MixedFriendFragment target, View source) {
        this.target = target;
        target.noDataWidget = Utils.findRequiredViewAsType(source, R.id.nodata_widget, "field 'noDataWidget'", NoDataWidget.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MixedFriendFragment target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.noDataWidget = null;
    }
}
