/*
 * Fills NonStopPhoneActivity's navigationView from its layout by id, and clears the field on
 * unbind.
 */
package com.renterio.memory.ui.mine.backups.nonstop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

/**
 * ButterKnife binding of NonStopPhoneActivity (its one @BindView, navigationView).
 */
public class NonStopPhoneActivity_ViewBinding implements Unbinder {
  private NonStopPhoneActivity target;

  @UiThread
  public NonStopPhoneActivity_ViewBinding(NonStopPhoneActivity target) {
    // Searches the decor view, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NonStopPhoneActivity_ViewBinding(NonStopPhoneActivity target, View source) {
    this.target = target;

    // Throws if navigation_view is missing or is not a NavigationView.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NonStopPhoneActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
  }
}
