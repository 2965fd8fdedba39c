/*
 * Fills a picture cell holder's three fields from the cell view and clears them in unbind. Each
 * lookup is required, so a missing id or wrong type throws when the holder is bound.
 */
package com.renterio.memory.ui.bigimage.share.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.NetImageView;

public class ListShareCloudPicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ListShareCloudPicAdapter.ViewHolder target;

    @UiThread
    public ListShareCloudPicAdapter$ViewHolder_ViewBinding(ListShareCloudPicAdapter.ViewHolder target, View source) {
        this.target = target;

        // nivLayout is kept as a plain View and is not cast to any subtype.
        target.nivLayout = Utils.findRequiredView(source, R.id.niv_layout, "field 'nivLayout'");
        target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", NetImageView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'ivCheck'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListShareCloudPicAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first lets the check above catch a repeated unbind.
        this.target = null;

        target.nivLayout = null;
        target.niv = null;
        target.ivCheck = null;
    }
}
