/*
 * Wires ModifyGenderActivity's title bar and its two option views into the activity's fields. It
 * routes taps on the title bar's right text to onClick through a debouncing listener. The
 * constructor must run after the content view is set. unbind clears the three fields, detaches the
 * click listener and throws if the binding was already cleared.
 */
package com.renterio.memory.ui.mine.infos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class ModifyGenderActivity_ViewBinding implements Unbinder {
  private ModifyGenderActivity target;

  private View titleRightView;

  @UiThread
  public ModifyGenderActivity_ViewBinding(ModifyGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyGenderActivity_ViewBinding(final ModifyGenderActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.mixedMale = Utils.findRequiredViewAsType(source, R.id.mixed_male, "field 'mixedMale'", MixedTextDrawView.class);
    target.mixedFemale = Utils.findRequiredViewAsType(source, R.id.mixed_female, "field 'mixedFemale'", MixedTextDrawView.class);
    // The message names the method, so a layout without title_right_tv reports that onClick could
    // not be bound.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    titleRightView = view;
    // Further clicks are ignored until the main thread re-enables the listener, so a double tap
    // cannot call setResult and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyGenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.mixedMale = null;
    target.mixedFemale = null;

    // Removing the listener drops its hold on the activity after unbind.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
