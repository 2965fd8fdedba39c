/*
 * Looks up the navigation bar and the empty-state widget into TagCloudActivity's fields. unbind
 * clears them once and throws if called again. The single-argument constructor reads the window's
 * decor view, so the layout must already be set.
 */
package com.renterio.memory.ui.mine.tagcloud;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.titlebar.NavigationView;

public class TagCloudActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; this is what the double-unbind check tests.
   */
  private TagCloudActivity target;

  @UiThread
  public TagCloudActivity_ViewBinding(TagCloudActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagCloudActivity_ViewBinding(TagCloudActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.noDataWidget = Utils.findRequiredViewAsType(source, R.id.nodata_widget, "field 'noDataWidget'", NoDataWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagCloudActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.noDataWidget = null;
  }
}
