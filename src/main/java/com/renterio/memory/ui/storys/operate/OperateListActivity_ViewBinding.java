/*
 * Stores the works list activity's navigation_view in its navigationView field and clears it on
 * unbind. The one-argument constructor searches the window's decor view, so the activity's layout
 * must already be set when it runs. The two-argument form searches whatever view is passed in.
 */
package com.renterio.memory.ui.storys.operate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

/**
 * Fills navigationView of the works list by id.
 */
public class OperateListActivity_ViewBinding implements Unbinder {
  private OperateListActivity target;

  @UiThread
  public OperateListActivity_ViewBinding(OperateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateListActivity_ViewBinding(OperateListActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail, so the fields are reset only once.
    this.target = null;

    target.navigationView = null;
  }
}
