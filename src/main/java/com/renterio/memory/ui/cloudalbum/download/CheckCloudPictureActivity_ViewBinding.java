/*
 * Wires the activity's title bar and download button into its fields and sends button clicks to
 * the activity's onClick through a debouncing listener. unbind nulls the fields and removes that
 * listener. The one-argument constructor binds against the window's decor view, so the content
 * view must already be set.
 */
package com.renterio.memory.ui.cloudalbum.download;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class CheckCloudPictureActivity_ViewBinding implements Unbinder {
  private CheckCloudPictureActivity target;

  private View downView;

  @UiThread
  public CheckCloudPictureActivity_ViewBinding(CheckCloudPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCloudPictureActivity_ViewBinding(final CheckCloudPictureActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.down_tv, "field 'tvDown' and method 'onClick'");
    target.tvDown = Utils.castView(view, R.id.down_tv, "field 'tvDown'", TextView.class);
    // The button is kept in its own field so unbind can still detach its click listener after
    // target has been cleared.
    downView = view;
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
    CheckCloudPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.tvDown = null;

    downView.setOnClickListener(null);
    downView = null;
  }
}
