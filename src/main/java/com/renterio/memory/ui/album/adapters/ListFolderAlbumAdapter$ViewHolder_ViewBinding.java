/*
 * Binds the five views of a folder-grid image cell (riv, checkLayout, ivCheck, ivCloud, ivPlay)
 * into ListFolderAlbumAdapter.ViewHolder and clears them on unbind. Each field is set before the
 * holder's constructor copies riv's layout params.
 */
package com.renterio.memory.ui.album.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

public class ListFolderAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListFolderAlbumAdapter.ViewHolder target;

  /**
   * Every id must exist under source with a matching type. checkLayout is fetched as a plain View,
   * so any view type is accepted for it.
   */
  @UiThread
  public ListFolderAlbumAdapter$ViewHolder_ViewBinding(ListFolderAlbumAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    target.checkLayout = Utils.findRequiredView(source, R.id.check_layout, "field 'checkLayout'");
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'ivCheck'", ImageView.class);
    target.ivCloud = Utils.findRequiredViewAsType(source, R.id.cloud_iv, "field 'ivCloud'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'ivPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFolderAlbumAdapter.ViewHolder target = this.target;
    // Unbind is one-shot: once target is nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.checkLayout = null;
    target.ivCheck = null;
    target.ivCloud = null;
    target.ivPlay = null;
  }
}
