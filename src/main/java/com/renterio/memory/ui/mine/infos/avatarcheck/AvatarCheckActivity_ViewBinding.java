/*
 * Binds AvatarCheckActivity's navigationView and sends clicks on the right title text to the
 * activity's onClick; unbind undoes both.
 */
package com.renterio.memory.ui.mine.infos.avatarcheck;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class AvatarCheckActivity_ViewBinding implements Unbinder {
  private AvatarCheckActivity target;

  /**
   * The right title view is kept so unbind can remove its listener.
   */
  private View titleRightView;

  @UiThread
  public AvatarCheckActivity_ViewBinding(AvatarCheckActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarCheckActivity_ViewBinding(final AvatarCheckActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    titleRightView = view;
    // The debouncing listener ignores repeat taps in quick succession, so one double tap does not
    // run onClick twice.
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
    AvatarCheckActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
