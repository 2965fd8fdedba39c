/*
 * Fills a friend row holder's four fields from the row view and clears them again in unbind. Each
 * lookup is required, so a missing id or wrong view type throws as soon as the holder is bound.
 */
package com.renterio.memory.ui.bigimage.share.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.CircleImageView;

public class ListCheckFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ListCheckFriendAdapter.ViewHolder target;

    @UiThread
    public ListCheckFriendAdapter$ViewHolder_ViewBinding(ListCheckFriendAdapter.ViewHolder target, View source) {
        this.target = target;

        // topLayout is kept as a plain View because the adapter only sets its background color.
        target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.civ = Utils.findRequiredViewAsType(source, R.id.civ, "field 'civ'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'ivCheck'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListCheckFriendAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw the IllegalStateException above rather
        // than clear the fields twice.
        this.target = null;

        target.topLayout = null;
        target.civ = null;
        target.tvName = null;
        target.ivCheck = null;
    }
}
