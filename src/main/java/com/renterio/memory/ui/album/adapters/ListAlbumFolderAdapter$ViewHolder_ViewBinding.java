/*
 * Binds niv and tvTitle of ListAlbumFolderAdapter.ViewHolder from the ids niv and title_tv, and
 * nulls them again on unbind.
 */
package com.renterio.memory.ui.album.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.NetImageView;

public class ListAlbumFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListAlbumFolderAdapter.ViewHolder target;

  /**
   * Both lookups must succeed, since the holder attaches its badge to niv right after binding. A
   * missing view or a wrong type fails here.
   */
  @UiThread
  public ListAlbumFolderAdapter$ViewHolder_ViewBinding(ListAlbumFolderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", NetImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAlbumFolderAdapter.ViewHolder target = this.target;
    // Unbind is one-shot: the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niv = null;
    target.tvTitle = null;
  }
}
