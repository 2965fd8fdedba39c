/*
 * Binds the dialog's title text, mixed group, date widget, place widget and confirm view from a
 * source view into the dialog's fields, and routes clicks on two views to the dialog's single
 * onClick. unbind undoes this by nulling the fields and removing both click listeners, so it may
 * run only once per binding.
 */
package com.renterio.memory.ui.storys.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.ui.storys.dialogs.widget.UpdateDateWidget;
import com.renterio.memory.ui.storys.dialogs.widget.UpdatePlaceWidget;
import com.frame.library.widget.mixed.MixedGroup;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class UpdateDatePlaceDialog_ViewBinding implements Unbinder {
  private UpdateDatePlaceDialog target;

  /**
   * Held only so unbind can detach the click listener; the dialog's own field for this view is
   * cleared separately.
   */
  private View mixedEnterView;

  private View enterTvView;

  @UiThread
  public UpdateDatePlaceDialog_ViewBinding(final UpdateDatePlaceDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.mixedGroup = Utils.findRequiredViewAsType(source, R.id.mixed_group, "field 'mixedGroup'", MixedGroup.class);
    target.dateWidget = Utils.findRequiredViewAsType(source, R.id.update_date_widget, "field 'dateWidget'", UpdateDateWidget.class);
    target.placeWidget = Utils.findRequiredViewAsType(source, R.id.update_place_widget, "field 'placeWidget'", UpdatePlaceWidget.class);
    // findRequiredView fails at once if the layout lacks this id, so a layout change that removes
    // it surfaces here, not later as a null field.
    view = Utils.findRequiredView(source, R.id.mixed_enter, "field 'mixedEnter' and method 'onClick'");
    target.mixedEnter = Utils.castView(view, R.id.mixed_enter, "field 'mixedEnter'", MixedTextDrawView.class);
    mixedEnterView = view;
    // Both clickable views share target.onClick, so the dialog must tell them apart by the view
    // passed in; the debouncing wrapper filters rapid repeat taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field on the dialog, only a click handler, so the reference kept here is
    // the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.enter_tv, "method 'onClick'");
    enterTvView = view;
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
    UpdateDatePlaceDialog target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mixedGroup = null;
    target.dateWidget = null;
    target.placeWidget = null;
    target.mixedEnter = null;

    // Listeners are removed before the references are dropped so the detached views no longer call
    // back into the dialog.
    mixedEnterView.setOnClickListener(null);
    mixedEnterView = null;
    enterTvView.setOnClickListener(null);
    enterTvView = null;
  }
}
