/*
 * Connects NoticeListFragment's noDataWidget field to the nodata_widget view in the fragment's
 * root view and clears it on unbind; a missing or differently typed view makes the constructor
 * throw, and a second unbind throws because target is already null.
 */
package com.renterio.memory.ui.noticesearch.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.NoDataWidget;

public class NoticeListFragment_ViewBinding implements Unbinder {
  private NoticeListFragment target;

  @UiThread
  public NoticeListFragment_ViewBinding(NoticeListFragment target, View source) {
    this.target = target;

    target.noDataWidget = Utils.findRequiredViewAsType(source, R.id.nodata_widget, "field 'noDataWidget'", NoDataWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataWidget = null;
  }
}
