/*
 * Binds MainFragmentTable's two fields to views found among its own children and clears them again
 * on unbind. The one-argument constructor uses the table itself as the search root, which works
 * because init inflates the layout into it before binding. unbind can run only once and throws if
 * it is called again.
 */
package com.renterio.memory.ui.mainac;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.mixed.MixedGroup;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class MainFragmentTable_ViewBinding implements Unbinder {
  private MainFragmentTable target;

  @UiThread
  public MainFragmentTable_ViewBinding(MainFragmentTable target) {
    // The target is also the source because the bar's layout is inflated directly into itself.
    this(target, target);
  }

  @UiThread
  public MainFragmentTable_ViewBinding(MainFragmentTable target, View source) {
    this.target = target;

    target.mixedGroup = Utils.findRequiredViewAsType(source, R.id.fragment_table_mixed, "field 'mixedGroup'", MixedGroup.class);
    target.mixedFive = Utils.findRequiredViewAsType(source, R.id.fragment_table_five, "field 'mixedFive'", MixedTextDrawView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragmentTable target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw above.
    this.target = null;

    target.mixedGroup = null;
    target.mixedFive = null;
  }
}
