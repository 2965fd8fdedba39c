/*
 * Fills the date row holder's date label, select-all control and nested grid from the row view,
 * and clears them in unbind, which can be called only once.
 */
package com.renterio.memory.ui.cloudalbum.download.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class ListCheckCloudPicDateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCheckCloudPicDateAdapter.ViewHolder target;

  @UiThread
  public ListCheckCloudPicDateAdapter$ViewHolder_ViewBinding(
      ListCheckCloudPicDateAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type, so
    // a layout change breaks binding when the holder is created.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'tvDate'", TextView.class);
    target.mixedAll = Utils.findRequiredViewAsType(source, R.id.mixed_all, "field 'mixedAll'", MixedTextDrawView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCheckCloudPicDateAdapter.ViewHolder target = this.target;
    // Nulling target on the first call makes any repeated unbind hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.mixedAll = null;
    target.recyclerView = null;
  }
}
