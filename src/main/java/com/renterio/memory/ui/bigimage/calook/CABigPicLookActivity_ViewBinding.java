/*
 * Binds CABigPicLookActivity's four view fields and routes clicks on the title bar's right text to
 * its onClick through ButterKnife's lookup utilities, then clears them all in unbind.
 */
package com.renterio.memory.ui.bigimage.calook;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.ui.bigimage.BigImgInfoWidget;
import com.renterio.memory.widget.titlebar.NavigationView;

public class CABigPicLookActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released.
   */
  private CABigPicLookActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View view7f09021b;

  @UiThread
  public CABigPicLookActivity_ViewBinding(CABigPicLookActivity target) {
    // With no source view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CABigPicLookActivity_ViewBinding(final CABigPicLookActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the layout lacks the id or holds a view of
    // another type.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.bigImgInfoWidget = Utils.findRequiredViewAsType(source, R.id.bigimg_info_widget, "field 'bigImgInfoWidget'", BigImgInfoWidget.class);
    target.bigImgCAMenuWidget = Utils.findRequiredViewAsType(source, R.id.btm_ca_menu_layout, "field 'bigImgCAMenuWidget'", BigImgCAMenuWidget.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    view7f09021b = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding a click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CABigPicLookActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.bigImgInfoWidget = null;
    target.bigImgCAMenuWidget = null;
    target.frameLayout = null;

    view7f09021b.setOnClickListener(null);
    view7f09021b = null;
  }
}
