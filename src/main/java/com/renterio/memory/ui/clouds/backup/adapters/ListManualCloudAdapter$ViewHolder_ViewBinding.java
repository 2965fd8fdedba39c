/*
 * Connects the date-group holder of the manual backup list to its layout: the constructor finds
 * the date text, the group check control and the nested grid by id and assigns them, and unbind
 * nulls them along with the stored target. A missing id makes the lookup throw, naming the field.
 */
package com.renterio.memory.ui.clouds.backup.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class ListManualCloudAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListManualCloudAdapter.ViewHolder target;

  @UiThread
  public ListManualCloudAdapter$ViewHolder_ViewBinding(ListManualCloudAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'tvDate'", TextView.class);
    target.mixedCheck = Utils.findRequiredViewAsType(source, R.id.mixed_check, "field 'mixedCheck'", MixedTextDrawView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListManualCloudAdapter.ViewHolder target = this.target;
    // The first unbind cleared target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.mixedCheck = null;
    target.recyclerView = null;
  }
}
