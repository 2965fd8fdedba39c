/*
 * Builds and tears down the bindings of an image cell holder. The constructor resolves each of the
 * five ids in the inflated cell into the holder's fields, failing with the field name if a view is
 * missing or has the wrong type. unbind nulls the fields and may run only once. The holder's
 * constructor reads these fields, so binding has to finish first.
 */
package com.renterio.memory.ui.cloudalbum.cloud.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.RoundImageView;

public class ListCAVideoImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCAVideoImgAdapter.ViewHolder target;

  @UiThread
  public ListCAVideoImgAdapter$ViewHolder_ViewBinding(ListCAVideoImgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    // checkLayout and playLayout are plain Views, so only their presence is checked.
    target.checkLayout = Utils.findRequiredView(source, R.id.check_layout, "field 'checkLayout'");
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'ivCheck'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'tvNum'", TextView.class);
    target.playLayout = Utils.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCAVideoImgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.checkLayout = null;
    target.ivCheck = null;
    target.tvNum = null;
    target.playLayout = null;
  }
}
