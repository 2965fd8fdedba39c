/*
 * Assigns TestProgressAct's navigationView and speedBar from the given view root, or from the
 * window's decor view in the one-argument constructor, and nulls them on unbind. Each lookup is by
 * id with a type check, so the layout must contain both views with matching types.
 */
package com.renterio.memory.test;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class TestProgressAct_ViewBinding implements Unbinder {
  private TestProgressAct target;

  @UiThread
  public TestProgressAct_ViewBinding(TestProgressAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestProgressAct_ViewBinding(TestProgressAct target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.speedBar = Utils.findRequiredViewAsType(source, R.id.speed_bar, "field 'speedBar'", SpeedometerBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestProgressAct target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.speedBar = null;
  }
}
