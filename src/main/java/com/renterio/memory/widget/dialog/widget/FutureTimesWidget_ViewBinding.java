/*
 * Fills the widget's three wheel fields and its lunar text field with views found by id in a
 * source view, and fails if a view is missing or of the wrong type. unbind sets those fields back
 * to null.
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

public class FutureTimesWidget_ViewBinding implements Unbinder {
  private FutureTimesWidget target;

  @UiThread
  public FutureTimesWidget_ViewBinding(FutureTimesWidget target) {
    // The widget itself serves as the view to search.
    this(target, target);
  }

  @UiThread
  public FutureTimesWidget_ViewBinding(FutureTimesWidget target, View source) {
    this.target = target;

    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", WheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", WheelView.class);
    target.wvDay = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wvDay'", WheelView.class);
    target.tvLunar = Utils.findRequiredViewAsType(source, R.id.lunar_tv, "field 'tvLunar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureTimesWidget target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvYear = null;
    target.wvMonth = null;
    target.wvDay = null;
    target.tvLunar = null;
  }
}
