/*
 * Connects the date header holder's two view fields to views found by id in its item view, and
 * clears them on unbind. The constructor runs on the UI thread, and unbind may be called only
 * once.
 */
package com.renterio.memory.ui.clouds.backup.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class ListSectionManualCloudAdapter$HeadHolder_ViewBinding implements Unbinder {
    private ListSectionManualCloudAdapter.HeadHolder target;

    @UiThread
    public ListSectionManualCloudAdapter$HeadHolder_ViewBinding(ListSectionManualCloudAdapter.HeadHolder target, View source) {
        this.target = target;

        // Throws if the id is absent from source or the view has another type, so the header
        // layout must contain both views.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'tvDate'", TextView.class);
        target.mixedCheck = Utils.findRequiredViewAsType(source, R.id.mixed_check, "field 'mixedCheck'", MixedTextDrawView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListSectionManualCloudAdapter.HeadHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.mixedCheck = null;
    }
}
