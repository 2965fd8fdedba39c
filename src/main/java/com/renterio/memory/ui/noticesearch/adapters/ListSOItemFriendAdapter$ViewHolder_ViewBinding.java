/*
 * Connects a friend row's view holder to its layout: the constructor looks up the avatar and name
 * views in the row view and stores them in the holder's fields, and unbind clears them again.
 */
package com.renterio.memory.ui.noticesearch.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.CircleImageView;

public class ListSOItemFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListSOItemFriendAdapter.ViewHolder target;

  @UiThread
  public ListSOItemFriendAdapter$ViewHolder_ViewBinding(ListSOItemFriendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout mismatch fails when the holder is bound.
    target.civ = Utils.findRequiredViewAsType(source, R.id.civ, "field 'civ'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListSOItemFriendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail the check above instead of
    // passing quietly.
    this.target = null;

    target.civ = null;
    target.tvName = null;
  }
}
