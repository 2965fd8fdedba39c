/*
 * Finds the three views PromptSetActivity needs and assigns them to its fields. No click handlers
 * are attached, so unbind only clears the fields and the target.
 */
package com.renterio.memory.ui.mine.prompts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.mixed.MixedGroup;

public class PromptSetActivity_ViewBinding implements Unbinder {
  private PromptSetActivity target;

  @UiThread
  public PromptSetActivity_ViewBinding(PromptSetActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromptSetActivity_ViewBinding(PromptSetActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has a different type, naming the field
    // in the error.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.mixedGroup = Utils.findRequiredViewAsType(source, R.id.mixed_group, "field 'mixedGroup'", MixedGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptSetActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer references its released views.
    target.navigationView = null;
    target.mixedGroup = null;
    target.viewPager = null;
  }
}
