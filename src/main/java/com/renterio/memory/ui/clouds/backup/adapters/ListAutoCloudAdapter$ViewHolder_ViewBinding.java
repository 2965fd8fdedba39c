/*
 * Connects the auto-backup item holder to its layout: the constructor finds seven views by id in
 * the item's root view and stores them in the holder's package-visible fields, and unbind clears
 * those fields so the holder no longer refers to the views. Every lookup is required, so if the
 * layout lacks one of these ids, construction fails with a message that names the field.
 */
package com.renterio.memory.ui.clouds.backup.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.circleprogress.ArcProgress;
import com.frame.library.widget.imgv.RoundImageView;

public class ListAutoCloudAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ListAutoCloudAdapter.ViewHolder target;

  @UiThread
  public ListAutoCloudAdapter$ViewHolder_ViewBinding(ListAutoCloudAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    target.checkLayout = Utils.findRequiredView(source, R.id.check_layout, "field 'checkLayout'");
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'ivCheck'", ImageView.class);
    target.playLayout = Utils.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
    target.progressLayout = Utils.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'arcProgress'", ArcProgress.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'tvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAutoCloudAdapter.ViewHolder target = this.target;
    // A second unbind call throws here rather than quietly clearing a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.checkLayout = null;
    target.ivCheck = null;
    target.playLayout = null;
    target.progressLayout = null;
    target.arcProgress = null;
    target.tvSize = null;
  }
}
