/*
 * Binds the download list cell's thumbnail, loading overlay, animated image and play overlay to
 * ListDownPicAdapter.ViewHolder fields, and releases them in unbind.
 */
package com.renterio.memory.ui.cloudalbum.download.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.imgv.NetImageView;
import com.frame.library.widget.imgv.RoundImageView;

public class ListDownPicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListDownPicAdapter.ViewHolder target;

  @UiThread
  public ListDownPicAdapter$ViewHolder_ViewBinding(ListDownPicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", RoundImageView.class);
    // loadLayout is bound as a plain View because the adapter only changes its visibility and
    // layout params.
    target.loadLayout = Utils.findRequiredView(source, R.id.load_layout, "field 'loadLayout'");
    // niv must be a NetImageView, since the adapter calls loadGif on it; any other view type under
    // this id throws.
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", NetImageView.class);
    target.playLayout = Utils.findRequiredView(source, R.id.play_layout, "field 'playLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDownPicAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.loadLayout = null;
    target.niv = null;
    target.playLayout = null;
  }
}
