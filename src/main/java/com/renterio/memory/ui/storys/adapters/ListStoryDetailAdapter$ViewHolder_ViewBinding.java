/*
 * Fills the niv and playLayout fields of a ListStoryDetailAdapter.ViewHolder from the item view by
 * resource id, and nulls them on unbind. A second unbind throws because target has already been
 * cleared.
 */
package com.renterio.memory.ui.storys.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

public class ListStoryDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListStoryDetailAdapter.ViewHolder target;

  @UiThread
  public ListStoryDetailAdapter$ViewHolder_ViewBinding(ListStoryDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id fails here rather than at first
    // use.
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", RoundImageView.class);
    target.playLayout = Utils.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListStoryDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niv = null;
    target.playLayout = null;
  }
}
