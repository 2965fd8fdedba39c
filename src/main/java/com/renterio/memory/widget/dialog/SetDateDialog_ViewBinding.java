/*
 * Connects SetDateDialog to its layout. It resolves the title and the three date widgets into the
 * dialog's fields, and sends debounced clicks on cancel_tv and enter_tv to the dialog's onClick.
 * The two clickable views are held here only so unbind can detach their listeners. unbind also
 * nulls the four view fields and refuses a second call.
 */
package com.renterio.memory.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.dialog.widget.AllTimesWidget;
import com.renterio.memory.widget.dialog.widget.FutureTimesWidget;
import com.renterio.memory.widget.dialog.widget.PastTimesWidget;

public class SetDateDialog_ViewBinding implements Unbinder {
  private SetDateDialog target;

  private View view2131232656;

  private View view2131231033;

  @UiThread
  public SetDateDialog_ViewBinding(SetDateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from source or the view has a different
    // class, and the message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.allTimesWidget = Utils.findRequiredViewAsType(source, R.id.all_times_widget, "field 'allTimesWidget'", AllTimesWidget.class);
    target.pastTimesWidget = Utils.findRequiredViewAsType(source, R.id.past_times_widget, "field 'pastTimesWidget'", PastTimesWidget.class);
    target.futureTimesWidget = Utils.findRequiredViewAsType(source, R.id.future_times_widget, "field 'futureTimesWidget'", FutureTimesWidget.class);
    // cancel_tv and enter_tv are looked up only for their clicks and are not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    view2131232656 = view;
    // Debouncing drops rapid repeat taps, so a double tap on enter_tv reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
    view2131231033 = view;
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
    SetDateDialog target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allTimesWidget = null;
    target.pastTimesWidget = null;
    target.futureTimesWidget = null;

    // Removing the listeners drops the references they capture to the dialog.
    view2131232656.setOnClickListener(null);
    view2131232656 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
  }
}
