/*
 * Connects the release-space cell holder to its layout: the constructor finds the thumbnail, check
 * overlay, check icon and play overlay by id and assigns them, and unbind nulls them and the
 * stored target. Every lookup is required, so a layout missing one of the ids fails at
 * construction, naming the field.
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

public class ListReleaseSpaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListReleaseSpaceAdapter.ViewHolder target;

  @UiThread
  public ListReleaseSpaceAdapter$ViewHolder_ViewBinding(ListReleaseSpaceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    target.checkLayout = Utils.findRequiredView(source, R.id.check_layout, "field 'checkLayout'");
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'ivCheck'", ImageView.class);
    target.playLayout = Utils.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListReleaseSpaceAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.checkLayout = null;
    target.ivCheck = null;
    target.playLayout = null;
  }
}
