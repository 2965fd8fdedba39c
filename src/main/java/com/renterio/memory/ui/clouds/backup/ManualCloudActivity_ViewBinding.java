/*
 * Links ManualCloudActivity's three view fields to views found under a root view, and routes
 * clicks on the backup button to onClick. unbind clears all of these again.
 */
package com.renterio.memory.ui.clouds.backup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.titlebar.NavigationView;

public class ManualCloudActivity_ViewBinding implements Unbinder {
  private ManualCloudActivity target;

  /**
   * Kept so unbind can detach the click listener from the backup button.
   */
  private View view2131296336;

  @UiThread
  public ManualCloudActivity_ViewBinding(ManualCloudActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualCloudActivity_ViewBinding(final ManualCloudActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.bup_tv, "field 'tvBup' and method 'onClick'");
    target.tvBup = Utils.castView(view, R.id.bup_tv, "field 'tvBup'", TextView.class);
    view2131296336 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.noDataWidget = Utils.findRequiredViewAsType(source, R.id.nodata_widget, "field 'noDataWidget'", NoDataWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualCloudActivity target = this.target;
    // A second unbind throws because target was nulled by the first. The activity fields are
    // nulled so the activity no longer holds these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.tvBup = null;
    target.noDataWidget = null;

    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
