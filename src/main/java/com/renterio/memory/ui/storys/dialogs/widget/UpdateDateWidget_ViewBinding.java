/*
 * Finds the three date wheels and the lunar text view in a source view and stores them on the date
 * widget; unbind nulls them again and throws if called twice.
 */
package com.renterio.memory.ui.storys.dialogs.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.wheel.WheelView;

public class UpdateDateWidget_ViewBinding implements Unbinder {
  private UpdateDateWidget target;

  @UiThread
  public UpdateDateWidget_ViewBinding(UpdateDateWidget target) {
    // With no separate source, the widget itself is searched, so its own layout must already hold
    // these ids.
    this(target, target);
  }

  @UiThread
  public UpdateDateWidget_ViewBinding(UpdateDateWidget target, View source) {
    this.target = target;

    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", WheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", WheelView.class);
    target.wvDay = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wvDay'", WheelView.class);
    target.tvLunar = Utils.findRequiredViewAsType(source, R.id.lunar_tv, "field 'tvLunar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDateWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvYear = null;
    target.wvMonth = null;
    target.wvDay = null;
    target.tvLunar = null;
  }
}
