/*
 * Connects the thumbnail cell holder of the manual backup grid to its layout: the constructor
 * finds the image, check overlay, check icon, cloud badge and play icon by id and assigns them,
 * and unbind nulls each one plus the stored target. Every lookup is required, so a missing id
 * fails at construction and the error names the field.
 */
package com.renterio.memory.ui.clouds.backup.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

public class ListManualCloudImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListManualCloudImgAdapter.ViewHolder target;

  @UiThread
  public ListManualCloudImgAdapter$ViewHolder_ViewBinding(
      ListManualCloudImgAdapter.ViewHolder target, View source) {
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
    ListManualCloudImgAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind: the first call clears target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.checkLayout = null;
    target.ivCheck = null;
    target.ivCloud = null;
    target.ivPlay = null;
  }
}
