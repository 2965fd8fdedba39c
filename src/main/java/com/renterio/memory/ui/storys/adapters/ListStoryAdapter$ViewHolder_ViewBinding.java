/*
 * Looks up each view of a ListStoryAdapter.ViewHolder in the given item view by resource id and
 * stores it in the holder's fields, then clears those fields again on unbind. The constructor must
 * run before the holder's fields are read, and unbind can succeed only once per binding.
 */
package com.renterio.memory.ui.storys.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class ListStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled; unbind sets this to null so that a second unbind can be
   * detected.
   */
  private ListStoryAdapter.ViewHolder target;

  @UiThread
  public ListStoryAdapter$ViewHolder_ViewBinding(ListStoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredView fails when the id is missing from source,
    // and the quoted field name goes into that error.
    target.viewLabel = Utils.findRequiredView(source, R.id.label_layout, "field 'viewLabel'");
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'tvLabel'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'tvDetails'", TextView.class);
    target.rlPage = Utils.findRequiredView(source, R.id.grally_parent, "field 'rlPage'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.place_tv, "field 'tvPlace'", TextView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.lock_tv, "field 'tvLock'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.edit_iv, "field 'ivEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListStoryAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLabel = null;
    target.tvLabel = null;
    target.tvDetails = null;
    target.rlPage = null;
    target.recyclerView = null;
    target.tvTime = null;
    target.tvPlace = null;
    target.tvLock = null;
    target.ivEdit = null;
  }
}
