/*
 * Fills the riv, tv and playLayout fields of a ListStoryItemImgAdapter.ViewHolder from the item
 * view by resource id, and nulls them on unbind so the holder stops referencing those views.
 */
package com.renterio.memory.ui.storys.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

public class ListStoryItemImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListStoryItemImgAdapter.ViewHolder target;

  @UiThread
  public ListStoryItemImgAdapter$ViewHolder_ViewBinding(ListStoryItemImgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.riv = Utils.findRequiredViewAsType(source, R.id.item_riv, "field 'riv'", RoundImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'tv'", TextView.class);
    target.playLayout = Utils.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListStoryItemImgAdapter.ViewHolder target = this.target;
    // A second unbind finds target cleared and throws; the constructor must have run first to set
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.tv = null;
    target.playLayout = null;
  }
}
