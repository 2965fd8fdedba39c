/*
 * Connects a story row's view holder to its layout: the constructor finds the detail, image, time
 * and place views in the row view and assigns them to the holder, and unbind sets those four
 * fields back to null.
 */
package com.renterio.memory.ui.noticesearch.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

public class ListSOItemStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListSOItemStoryAdapter.ViewHolder target;

  @UiThread
  public ListSOItemStoryAdapter$ViewHolder_ViewBinding(ListSOItemStoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is not of the requested class,
    // naming the field in the message.
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'tvDetail'", TextView.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.place_tv, "field 'tvPlace'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListSOItemStoryAdapter.ViewHolder target = this.target;
    // After the first unbind target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetail = null;
    target.riv = null;
    target.tvTime = null;
    target.tvPlace = null;
  }
}
