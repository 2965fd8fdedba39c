/*
 * Connects NoticeDynamicActivity's three @BindView fields to views found by id, and clears them
 * again in unbind. The one-argument constructor searches the activity window's decor view. The
 * two-argument one searches any root view given to it. The string passed with each lookup names
 * the field in the error raised when the id is missing or the view has the wrong type.
 */
package com.renterio.memory.ui.noticesearch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.mixed.MixedGroup;

public class NoticeDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields to clear; it is null after the first unbind.
   */
  private NoticeDynamicActivity target;

  @UiThread
  public NoticeDynamicActivity_ViewBinding(NoticeDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDynamicActivity_ViewBinding(NoticeDynamicActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.mixedTab = Utils.findRequiredViewAsType(source, R.id.mixed_tab, "field 'mixedTab'", MixedGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDynamicActivity target = this.target;
    // Unbinding twice throws rather than passing silently, because target was already nulled the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are cleared, so any later unbind call hits the check
    // above.
    this.target = null;

    target.navigationView = null;
    target.mixedTab = null;
    target.viewPager = null;
  }
}
