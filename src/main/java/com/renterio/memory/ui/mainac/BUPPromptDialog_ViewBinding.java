/*
 * Connects the three clickable views of BUPPromptDialog's layout to its onClick method and undoes
 * that wiring later. The constructor looks up each view as required, keeps it in a field and
 * attaches a debouncing listener that passes the clicked view on. unbind may run only once, and it
 * clears the target, every listener and every view field.
 */
package com.renterio.memory.ui.mainac;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class BUPPromptDialog_ViewBinding implements Unbinder {
  private BUPPromptDialog target;

  private View view2131296341;

  private View view2131296422;

  private View view2131296340;

  @UiThread
  public BUPPromptDialog_ViewBinding(final BUPPromptDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the last argument names the bound
    // method for that failure message.
    view = Utils.findRequiredView(source, R.id.cancel_v, "method 'onClick'");
    view2131296341 = view;
    // Each listener forwards the clicked view itself, so the dialog tells the three apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_tv, "method 'onClick'");
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    view2131296340 = view;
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
    // target is nulled on the first call, so a second unbind throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
