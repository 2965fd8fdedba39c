/*
 * Connects RemindPromptDialog to its layout: it puts title_tv into tvTitle and sends debounced
 * clicks on title_tv and cancel_v to the dialog's onClick. Both clickable views are kept here so
 * that unbind can detach their listeners. unbind also clears the dialog's field and may run only
 * once.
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

public class RemindPromptDialog_ViewBinding implements Unbinder {
  private RemindPromptDialog target;

  private View view2131232780;

  private View view2131230896;

  @UiThread
  public RemindPromptDialog_ViewBinding(RemindPromptDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // The title view is both a bound field and a click target, and it is kept so unbind can remove
    // its listener.
    view2131232780 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_v, "method 'onClick'");
    view2131230896 = view;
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
    RemindPromptDialog target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // The anonymous listeners capture target, so removing them drops their references to the
    // dialog.
    view2131232780.setOnClickListener(null);
    view2131232780 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
  }
}
