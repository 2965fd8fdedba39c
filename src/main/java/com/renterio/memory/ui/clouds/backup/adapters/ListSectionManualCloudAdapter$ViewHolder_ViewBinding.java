/*
 * Fills the five view fields of an image grid holder from views looked up by id in its item view,
 * and nulls them on unbind. Every lookup is required, so a layout missing any of these ids fails
 * when the holder is built rather than later at bind time.
 */
package com.renterio.memory.ui.clouds.backup.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

public class ListSectionManualCloudAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ListSectionManualCloudAdapter.ViewHolder target;

    @UiThread
    public ListSectionManualCloudAdapter$ViewHolder_ViewBinding(ListSectionManualCloudAdapter.ViewHolder target, View source) {
        this.target = target;

        target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
        // checkLayout is kept as a plain View, so only its presence is checked, not its type.
        target.checkLayout = Utils.findRequiredView(source, R.id.check_layout, "field 'checkLayout'");
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'ivCheck'", ImageView.class);
        target.ivCloud = Utils.findRequiredViewAsType(source, R.id.cloud_iv, "field 'ivCloud'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'ivPlay'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListSectionManualCloudAdapter.ViewHolder target = this.target;
        // A second unbind throws rather than doing nothing, because target was already set to null
        // by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.riv = null;
        target.checkLayout = null;
        target.ivCheck = null;
        target.ivCloud = null;
        target.ivPlay = null;
    }
}
