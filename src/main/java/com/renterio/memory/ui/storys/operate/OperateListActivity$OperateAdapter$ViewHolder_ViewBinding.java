/*
 * Finds item_tv in a works list row and stores it in the row holder's tv field. unbind sets that
 * field back to null and drops the holder reference, so a second unbind throws
 * IllegalStateException. If item_tv is missing or is not a TextView, the constructor fails with a
 * message that names field tv.
 */
package com.renterio.memory.ui.storys.operate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;

/**
 * Fills tv of a works list row by id.
 */
public class OperateListActivity$OperateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OperateListActivity.OperateAdapter.ViewHolder target;

  @UiThread
  public OperateListActivity$OperateAdapter$ViewHolder_ViewBinding(OperateListActivity.OperateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateListActivity.OperateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
