/*
 * Binds CATagDetailsActivity's navigationView and bigLayout fields to their views, and nulls them
 * on unbind.
 */
package com.renterio.memory.ui.mine.tagcloud.details;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class CATagDetailsActivity_ViewBinding implements Unbinder {
  private CATagDetailsActivity target;

  @UiThread
  public CATagDetailsActivity_ViewBinding(CATagDetailsActivity target) {
    // Without an explicit root, lookups start at the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CATagDetailsActivity_ViewBinding(CATagDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout mismatch
    // fails here at bind time.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.bigLayout = Utils.findRequiredViewAsType(source, R.id.big_pic_layout, "field 'bigLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CATagDetailsActivity target = this.target;
    // A second unbind throws, as the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.bigLayout = null;
  }
}
