/*
 * Fills a ListChatAlbumAdapter.ViewHolder's thumbnail, check overlay and check icon from the item
 * view by id, and unbind clears them again. Each lookup throws if its id is missing, and a second
 * unbind throws IllegalStateException.
 */
package com.renterio.memory.ui.chats.album.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

public class ListChatAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListChatAlbumAdapter.ViewHolder target;

  @UiThread
  public ListChatAlbumAdapter$ViewHolder_ViewBinding(ListChatAlbumAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    // The overlay is bound as a plain View, since only its visibility and layout params are used.
    target.checkLayout = Utils.findRequiredView(source, R.id.check_layout, "field 'checkLayout'");
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListChatAlbumAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.checkLayout = null;
    target.ivCheck = null;
  }
}
