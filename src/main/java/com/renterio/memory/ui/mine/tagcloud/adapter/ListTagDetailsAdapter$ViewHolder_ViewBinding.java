/*
 * Binds the ViewHolder's riv field to the RoundImageView with id riv in the item view, and clears
 * it on unbind.
 */
package com.renterio.memory.ui.mine.tagcloud.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

public class ListTagDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListTagDetailsAdapter.ViewHolder target;

  @UiThread
  public ListTagDetailsAdapter$ViewHolder_ViewBinding(ListTagDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is missing from the item layout, so an item without it cannot be bound.
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListTagDetailsAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
  }
}
