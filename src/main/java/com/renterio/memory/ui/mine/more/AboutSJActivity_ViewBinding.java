/*
 * Binds AboutSJActivity's title bar and version label. Clicks on the function and phone rows both
 * go to the activity's single onClick, which tells them apart by view id.
 */
package com.renterio.memory.ui.mine.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class AboutSJActivity_ViewBinding implements Unbinder {
  private AboutSJActivity target;

  /**
   * The clickable rows are kept only so unbind can detach their listeners.
   */
  private View functionClickView;

  private View phoneClickView;

  @UiThread
  public AboutSJActivity_ViewBinding(AboutSJActivity target) {
    // With only the activity given, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutSJActivity_ViewBinding(final AboutSJActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.function_click_tv, "method 'onClick'");
    functionClickView = view;
    // Both debouncing listeners forward to the same onClick and ignore repeat taps in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_click_tv, "method 'onClick'");
    phoneClickView = view;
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
    AboutSJActivity target = this.target;
    // A second unbind throws because the first call nulled target. After the check, the bound
    // fields are cleared and both listeners removed so the views no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.tvVersion = null;

    functionClickView.setOnClickListener(null);
    functionClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
  }
}
