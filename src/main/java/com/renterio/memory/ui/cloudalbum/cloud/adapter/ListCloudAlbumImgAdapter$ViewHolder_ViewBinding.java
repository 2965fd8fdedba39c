/*
 * Looks up an image cell's views: the rounded thumbnail, the check layout and its icon, the number
 * label and the play overlay, and stores them on a ListCloudAlbumImgAdapter.ViewHolder. unbind
 * releases them and can run only once, since a second call finds target already null.
 */
package com.renterio.memory.ui.cloudalbum.cloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

public class ListCloudAlbumImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCloudAlbumImgAdapter.ViewHolder target;

  @UiThread
  public ListCloudAlbumImgAdapter$ViewHolder_ViewBinding(ListCloudAlbumImgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class fails here
    // instead of when the holder first uses it.
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    target.checkLayout = Utils.findRequiredView(source, R.id.check_layout, "field 'checkLayout'");
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'ivCheck'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'tvNum'", TextView.class);
    target.playLayout = Utils.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCloudAlbumImgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.checkLayout = null;
    target.ivCheck = null;
    target.tvNum = null;
    target.playLayout = null;
  }
}
