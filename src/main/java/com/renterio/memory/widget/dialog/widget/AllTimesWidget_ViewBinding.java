/*
 * Binds the three wheels and the lunar label of AllTimesWidget into its fields, and throws if any
 * id is absent or has the wrong type. The one-argument constructor searches inside the widget
 * itself. unbind nulls the fields and may run only once.
 */
package com.renterio.memory.widget.dialog.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.wheel.WheelView;

public class AllTimesWidget_ViewBinding implements Unbinder {
  private AllTimesWidget target;

  @UiThread
  public AllTimesWidget_ViewBinding(AllTimesWidget target) {
    // Uses the widget as both the target and the root searched for views.
    this(target, target);
  }

  @UiThread
  public AllTimesWidget_ViewBinding(AllTimesWidget target, View source) {
    this.target = target;

    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", WheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", WheelView.class);
    target.wvDay = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wvDay'", WheelView.class);
    target.tvLunar = Utils.findRequiredViewAsType(source, R.id.lunar_tv, "field 'tvLunar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTimesWidget target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvYear = null;
    target.wvMonth = null;
    target.wvDay = null;
    target.tvLunar = null;
  }
}
