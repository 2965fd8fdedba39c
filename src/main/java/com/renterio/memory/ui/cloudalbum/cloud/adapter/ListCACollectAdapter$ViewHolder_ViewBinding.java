/*
 * Looks up the collect row's image view and play overlay in a row's view and stores them on a
 * ListCACollectAdapter.ViewHolder, then clears those fields again on unbind.
 */
package com.renterio.memory.ui.cloudalbum.cloud.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.NetImageView;

public class ListCACollectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCACollectAdapter.ViewHolder target;

  @UiThread
  public ListCACollectAdapter$ViewHolder_ViewBinding(ListCACollectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", NetImageView.class);
    target.playLayout = Utils.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCACollectAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because target was already set to null, so each binding can
    // be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.playLayout = null;
  }
}
