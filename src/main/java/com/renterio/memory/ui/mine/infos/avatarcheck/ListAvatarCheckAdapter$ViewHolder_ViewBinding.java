/*
 * Fills the four view fields of a ListAvatarCheckAdapter.ViewHolder from one grid item view and
 * clears them in unbind. No listeners are attached.
 */
package com.renterio.memory.ui.mine.infos.avatarcheck;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

public class ListAvatarCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListAvatarCheckAdapter.ViewHolder target;

  @UiThread
  public ListAvatarCheckAdapter$ViewHolder_ViewBinding(ListAvatarCheckAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only inside the item view. A missing id fails with the quoted field
    // description rather than leaving the field null.
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    target.checkLayout = Utils.findRequiredView(source, R.id.check_layout, "field 'checkLayout'");
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'ivCheck'", ImageView.class);
    target.ivCloud = Utils.findRequiredViewAsType(source, R.id.cloud_iv, "field 'ivCloud'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAvatarCheckAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.checkLayout = null;
    target.ivCheck = null;
    target.ivCloud = null;
  }
}
