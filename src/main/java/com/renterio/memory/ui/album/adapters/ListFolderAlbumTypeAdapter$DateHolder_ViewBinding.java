/*
 * Binds tvDate and tvAdd of the date header row in ListFolderAlbumTypeAdapter.DateHolder, and
 * nulls them on unbind.
 */
package com.renterio.memory.ui.album.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class ListFolderAlbumTypeAdapter$DateHolder_ViewBinding implements Unbinder {
  private ListFolderAlbumTypeAdapter.DateHolder target;

  /**
   * Both date_tv and add_tv must be present as TextViews, even though this adapter only hides
   * add_tv.
   */
  @UiThread
  public ListFolderAlbumTypeAdapter$DateHolder_ViewBinding(
      ListFolderAlbumTypeAdapter.DateHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'tvDate'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFolderAlbumTypeAdapter.DateHolder target = this.target;
    // Unbind is one-shot: a repeat call after target is nulled throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvAdd = null;
  }
}
