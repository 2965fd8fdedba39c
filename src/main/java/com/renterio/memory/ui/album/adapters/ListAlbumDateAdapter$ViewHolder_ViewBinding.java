/*
 * Wires the three views of one date-section row into the fields of ListAlbumDateAdapter.ViewHolder
 * and clears them again. The constructor fills the fields before anything reads them, and unbind
 * may run only once.
 */
package com.renterio.memory.ui.album.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class ListAlbumDateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListAlbumDateAdapter.ViewHolder target;

  /**
   * Looks up date_tv, mixed_check and item_recycler_view under source. A missing id, or a view of
   * another type, makes the lookup fail, so the row layout must contain all three.
   */
  @UiThread
  public ListAlbumDateAdapter$ViewHolder_ViewBinding(ListAlbumDateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'tvDate'", TextView.class);
    target.mixedCheck = Utils.findRequiredViewAsType(source, R.id.mixed_check, "field 'mixedCheck'", MixedTextDrawView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAlbumDateAdapter.ViewHolder target = this.target;
    // A second unbind finds target already nulled and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.mixedCheck = null;
    target.recyclerView = null;
  }
}
