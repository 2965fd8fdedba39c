/*
 * Wires FDAddWXDialog's cancel text and share icon to its onClick through debounced listeners; no
 * fields are bound. unbind only detaches the two listeners and clears the target, throwing if
 * called twice. The only constructor takes the root view explicitly, so both ids must be found in
 * that view or binding fails.
 */
package com.renterio.memory.ui.friends;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class FDAddWXDialog_ViewBinding implements Unbinder {
  private FDAddWXDialog target;

  private View view7f090054;

  private View view7f090254;

  @UiThread
  public FDAddWXDialog_ViewBinding(FDAddWXDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_iv, "method 'onClick'");
    view7f090254 = view;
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
    FDAddWXDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f090254.setOnClickListener(null);
    view7f090254 = null;
  }
}
