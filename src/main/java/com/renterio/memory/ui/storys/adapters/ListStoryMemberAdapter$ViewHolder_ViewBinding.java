/*
 * Connects a story member cell's holder to its views. The constructor finds item_civ and item_tv
 * inside the given cell view and stores them in the holder's civ and tv fields, and unbind sets
 * both back to null. If either id is missing or has the wrong type, the lookup fails with a
 * message that names the field.
 */
package com.renterio.memory.ui.storys.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.CircleImageView;

/**
 * Fills civ and tv of a story member cell by id.
 */
public class ListStoryMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListStoryMemberAdapter.ViewHolder target;

  @UiThread
  public ListStoryMemberAdapter$ViewHolder_ViewBinding(ListStoryMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.civ = Utils.findRequiredViewAsType(source, R.id.item_civ, "field 'civ'", CircleImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListStoryMemberAdapter.ViewHolder target = this.target;
    // The first unbind drops the target reference, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ = null;
    target.tv = null;
  }
}
