/*
 * Connects a BigImgCAMenuWidget to its inflated layout. The collect, share, delete and download
 * views are looked up in source, and the collect view is also stored in the widget's mixedCollect
 * field. Each view's clicks go to the widget's onClick through a debouncing listener. The four
 * view references are kept only so unbind can remove those listeners and clear the field.
 */
package com.renterio.memory.ui.bigimage.calook;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class BigImgCAMenuWidget_ViewBinding implements Unbinder {
  private BigImgCAMenuWidget target;

  private View menuCollectView;
  private View menuShareView;
  private View menuDelView;
  private View menuDownView;

  @UiThread
  public BigImgCAMenuWidget_ViewBinding(BigImgCAMenuWidget target) {
    // The widget itself is the root searched for the menu views.
    this(target, target);
  }

  @UiThread
  public BigImgCAMenuWidget_ViewBinding(final BigImgCAMenuWidget target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if source lacks this id, so the layout must contain all
    // four views.
    view = Utils.findRequiredView(source, R.id.menu_collect_tv, "field 'mixedCollect' and method 'onClick'");
    target.mixedCollect = Utils.castView(view, R.id.menu_collect_tv, "field 'mixedCollect'", MixedTextDrawView.class);
    menuCollectView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap does not send a collect or delete request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share_tv, "method 'onClick'");
    menuShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_del_tv, "method 'onClick'");
    menuDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_down_tv, "method 'onClick'");
    menuDownView = view;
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
    BigImgCAMenuWidget target = this.target;
    // The first unbind nulls target, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, mixedCollect is null in the widget, so widget code that touches it after unbind
    // would fail.
    target.mixedCollect = null;

    menuCollectView.setOnClickListener(null);
    menuCollectView = null;
    menuShareView.setOnClickListener(null);
    menuShareView = null;
    menuDelView.setOnClickListener(null);
    menuDelView = null;
    menuDownView.setOnClickListener(null);
    menuDownView = null;
  }
}
