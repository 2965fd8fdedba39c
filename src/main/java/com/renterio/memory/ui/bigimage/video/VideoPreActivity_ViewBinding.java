/*
 * Butter Knife binder for VideoPreActivity. The constructor looks up each view in the layout,
 * assigns it to the activity's field, and routes clicks on niv to the activity's onClick. unbind
 * reverses this by clearing the fields and the listener.
 */
package com.renterio.memory.ui.bigimage.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.bigimage.view.photoview.PhotoView;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.imgv.NetImageView;

public class VideoPreActivity_ViewBinding implements Unbinder {
  private VideoPreActivity target;

  private View nivView;

  @UiThread
  public VideoPreActivity_ViewBinding(VideoPreActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPreActivity_ViewBinding(final VideoPreActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.rlPage = Utils.findRequiredView(source, R.id.ksy_layout, "field 'rlPage'");
    // findRequiredView throws if the id is missing, so the layout must contain every bound view.
    view = Utils.findRequiredView(source, R.id.niv, "field 'niv' and method 'onClick'");
    target.niv = Utils.castView(view, R.id.niv, "field 'niv'", NetImageView.class);
    nivView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not open the player twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPreActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.photoView = null;
    target.rlPage = null;
    target.niv = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    nivView.setOnClickListener(null);
    nivView = null;
  }
}
