/*
 * Builds and tears down the view bindings of a date-row holder. The constructor looks up each view
 * by resource id in the inflated row and stores it in the holder's package-visible fields. unbind
 * clears those fields so the holder stops referencing the views. The constructor must finish
 * before the holder reads any field, and unbind may run only once.
 */
package com.renterio.memory.ui.cloudalbum.cloud.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class ListCAVideoDateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCAVideoDateAdapter.ViewHolder target;

  @UiThread
  public ListCAVideoDateAdapter$ViewHolder_ViewBinding(ListCAVideoDateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in the message if the id is missing or the view has
    // another type, so a layout mismatch fails when the row is built.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'tvDate'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'tvAdd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // lmLayout is kept as a plain View, so only its presence is checked, not its type.
    target.lmLayout = Utils.findRequiredView(source, R.id.lookmore_layout, "field 'lmLayout'");
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCAVideoDateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvAdd = null;
    target.recyclerView = null;
    target.lmLayout = null;
    target.ivArrow = null;
  }
}
