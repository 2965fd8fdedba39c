/*
 * Binds UpdatePromptDialog's three TextViews by id and sends clicks on cancel_tv and enter_tv to
 * its onClick through debouncing listeners, which drop rapid repeat clicks. The clickable views
 * are kept in fields so that unbind can detach their listeners. unbind also nulls the dialog's
 * fields and throws IllegalStateException if called twice.
 */
package com.renterio.memory.ui.mine.upload;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class UpdatePromptDialog_ViewBinding implements Unbinder {
  private UpdatePromptDialog target;

  private View view7f090054;

  private View view7f0900a3;

  @UiThread
  public UpdatePromptDialog_ViewBinding(final UpdatePromptDialog target, View source) {
    this.target = target;

    View view;
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'tvDetail'", TextView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.cancel_tv, "field 'tvCancel'", TextView.class);
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_tv, "field 'tvEnter' and method 'onClick'");
    target.tvEnter = Utils.castView(view, R.id.enter_tv, "field 'tvEnter'", TextView.class);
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
    UpdatePromptDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetail = null;
    target.tvCancel = null;
    target.tvEnter = null;

    // Detaching the listeners stops a later click from calling onClick on a dialog whose view
    // fields are now null.
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
  }
}
