/*
 * Wires the three child views of a big-picture page holder to its fields, then clears them again:
 * the constructor looks each view up by id in source and casts it into the holder, and unbind
 * nulls those fields so the holder no longer references the views.
 */
package com.renterio.memory.ui.bigimage.calook.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.bigimage.view.photoview.PhotoView;
import com.frame.library.widget.circleprogress.ArcProgress;

public class ListCABigPicLookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListCABigPicLookAdapter.ViewHolder target;

  @UiThread
  public ListCABigPicLookAdapter$ViewHolder_ViewBinding(ListCABigPicLookAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", PhotoView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress'", ArcProgress.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'ivPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCABigPicLookAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niv = null;
    target.progress = null;
    target.ivPlay = null;
  }
}
