/*
 * Binds BackUpBigImgActivity's navigation bar, details widget and backup menu to its fields.
 * Clicks on the title's right text go to the activity's onClick through a debouncing listener.
 * unbind nulls those fields and detaches the listener, and throws if it is called a second time.
 */
package com.renterio.memory.ui.bigimage.backup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.ui.bigimage.BigImgInfoWidget;
import com.renterio.memory.widget.titlebar.NavigationView;

public class BackUpBigImgActivity_ViewBinding implements Unbinder {
  private BackUpBigImgActivity target;

  private View titleRightTvView;

  @UiThread
  public BackUpBigImgActivity_ViewBinding(BackUpBigImgActivity target) {
    // An activity binds against its window's decor view, so lookups cover the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackUpBigImgActivity_ViewBinding(final BackUpBigImgActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.bigImgInfoWidget = Utils.findRequiredViewAsType(source, R.id.bigimg_info_widget, "field 'bigImgInfoWidget'", BigImgInfoWidget.class);
    target.bigImgBUPMenuWidget = Utils.findRequiredViewAsType(source, R.id.btm_bup_menu_layout, "field 'bigImgBUPMenuWidget'", BigImgBUPMenuWidget.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    titleRightTvView = view;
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
    BackUpBigImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.bigImgInfoWidget = null;
    target.bigImgBUPMenuWidget = null;

    // The right-text view is kept in a field so that its listener can be removed here.
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;
  }
}
