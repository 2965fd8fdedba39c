/*
 * Connects a BigImgBUPMenuWidget to its inflated layout. The constructor finds the check and
 * delete views in source, stores the check view in the widget's mixedCheck field, and sends clicks
 * on both views to the widget's onClick through debouncing listeners. The view references are kept
 * so unbind can detach those listeners and clear the field; unbind may run only once.
 */
package com.renterio.memory.ui.bigimage.backup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class BigImgBUPMenuWidget_ViewBinding implements Unbinder {
  private BigImgBUPMenuWidget target;

  private View menuCheckMixedView;
  private View menuDelIvView;

  @UiThread
  public BigImgBUPMenuWidget_ViewBinding(BigImgBUPMenuWidget target) {
    // The widget itself is the root searched for the menu views.
    this(target, target);
  }

  @UiThread
  public BigImgBUPMenuWidget_ViewBinding(final BigImgBUPMenuWidget target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if source has no view with this id, so the
    // layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.menu_check_mixed, "field 'mixedCheck' and method 'onClick'");
    target.mixedCheck = Utils.castView(view, R.id.menu_check_mixed, "field 'mixedCheck'", MixedTextDrawView.class);
    menuCheckMixedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_del_iv, "method 'onClick'");
    menuDelIvView = view;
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
    BigImgBUPMenuWidget target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mixedCheck = null;

    menuCheckMixedView.setOnClickListener(null);
    menuCheckMixedView = null;
    menuDelIvView.setOnClickListener(null);
    menuDelIvView = null;
  }
}
