/*
 * Binds CheckFriendActivity to its layout with ButterKnife. The constructor finds the required
 * navigation_view and enter_tv views under the source view, stores the title bar into the activity
 * and sends enter_tv clicks to the activity's onClick. unbind clears these references and removes
 * the listener.
 */
package com.renterio.memory.ui.bigimage.share;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class CheckFriendActivity_ViewBinding implements Unbinder {
  private CheckFriendActivity target;

  private View view7f0900a3;

  @UiThread
  public CheckFriendActivity_ViewBinding(CheckFriendActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckFriendActivity_ViewBinding(final CheckFriendActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
    view7f0900a3 = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another one.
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
    CheckFriendActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;

    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
  }
}
