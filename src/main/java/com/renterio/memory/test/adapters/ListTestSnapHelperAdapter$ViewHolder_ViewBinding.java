/*
 * Butter Knife binding for the adapter's ViewHolder: the constructor looks up three required views
 * in the item view and assigns them to the holder's fields, and unbind clears those fields again.
 */
package com.renterio.memory.test.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.bigimage.view.photoview.PhotoView;
import com.frame.library.widget.circleprogress.ArcProgress;

public class ListTestSnapHelperAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListTestSnapHelperAdapter.ViewHolder target;

  @UiThread
  public ListTestSnapHelperAdapter$ViewHolder_ViewBinding(ListTestSnapHelperAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the layout or the view has another type.
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", PhotoView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress'", ArcProgress.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'ivPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListTestSnapHelperAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niv = null;
    target.progress = null;
    target.ivPlay = null;
  }
}
