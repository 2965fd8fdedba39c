/*
 * Attaches the image cell holder's thumbnail, check overlay, check icon and play overlay fields
 * from the cell view, and nulls them again in unbind.
 */
package com.renterio.memory.ui.cloudalbum.download.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

public class ListCheckCloudPicImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCheckCloudPicImgAdapter.ViewHolder target;

  @UiThread
  public ListCheckCloudPicImgAdapter$ViewHolder_ViewBinding(
      ListCheckCloudPicImgAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing riv id, or a view under it that is not a RoundImageView, throws here.
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    // checkLayout and playLayout are looked up as plain View, so any view type with these ids will
    // bind.
    target.checkLayout = Utils.findRequiredView(source, R.id.check_layout, "field 'checkLayout'");
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'ivCheck'", ImageView.class);
    target.playLayout = Utils.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCheckCloudPicImgAdapter.ViewHolder target = this.target;
    // Fails on a second unbind because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.checkLayout = null;
    target.ivCheck = null;
    target.playLayout = null;
  }
}
