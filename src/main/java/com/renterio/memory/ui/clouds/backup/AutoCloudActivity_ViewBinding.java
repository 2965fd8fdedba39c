/*
 * Connects AutoCloudActivity's annotated fields to views found under a root view and sends clicks
 * on the switch and the enter text to its onClick through debounced listeners. Binding with only
 * the activity uses the window's decor view as the root. unbind clears the fields and the
 * listeners and can succeed only once.
 */
package com.renterio.memory.ui.clouds.backup;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.fonts.scale.ScaleTextView;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class AutoCloudActivity_ViewBinding implements Unbinder {
  private AutoCloudActivity target;

  private View view7f090143;

  private View view7f0900a3;

  @UiThread
  public AutoCloudActivity_ViewBinding(AutoCloudActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoCloudActivity_ViewBinding(final AutoCloudActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.rlPage = Utils.findRequiredView(source, R.id.cloud_layout, "field 'rlPage'");
    target.stvCloud = Utils.findRequiredViewAsType(source, R.id.cloud_stv, "field 'stvCloud'", ScaleTextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    // The switch view is looked up once and used both for the field and for the click listener. It
    // is kept in view7f090143 so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.mixed_switch, "field 'mixedSwitch' and method 'onClick'");
    target.mixedSwitch = Utils.castView(view, R.id.mixed_switch, "field 'mixedSwitch'", MixedTextDrawView.class);
    view7f090143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noDataWidget = Utils.findRequiredViewAsType(source, R.id.nodata_widget, "field 'noDataWidget'", NoDataWidget.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'tvSpeed'", ScaleTextView.class);
    // enter_tv has no field of its own; view7f0900a3 holds it only so that its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
    view7f0900a3 = view;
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
    AutoCloudActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.rlPage = null;
    target.stvCloud = null;
    target.seekBar = null;
    target.mixedSwitch = null;
    target.noDataWidget = null;
    target.tvSpeed = null;

    // Removing the listeners drops their references to the activity held through the captured
    // target.
    view7f090143.setOnClickListener(null);
    view7f090143 = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
  }
}
