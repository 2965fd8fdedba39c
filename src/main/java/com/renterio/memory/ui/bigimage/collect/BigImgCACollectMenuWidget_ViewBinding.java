/*
 * Connects the menu widget's four buttons to its onClick method and the collect button to its
 * mixedCollect field, then undoes this in unbind. Each view is found by id in source and given its
 * own click listener, and the views are kept in view1 to view4 so unbind can remove those
 * listeners.
 */
package com.renterio.memory.ui.bigimage.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class BigImgCACollectMenuWidget_ViewBinding implements Unbinder {
  private BigImgCACollectMenuWidget target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  @UiThread
  public BigImgCACollectMenuWidget_ViewBinding(BigImgCACollectMenuWidget target) {
    // With no separate source view, the widget searches its own view tree.
    this(target, target);
  }

  @UiThread
  public BigImgCACollectMenuWidget_ViewBinding(final BigImgCACollectMenuWidget target,
      View source) {
    this.target = target;

    View view;
    // The collect button is both a field and a click target, so it is found once and then cast to
    // MixedTextDrawView.
    view = Utils.findRequiredView(source, R.id.menu_collect_tv, "field 'mixedCollect' and method 'onClick'");
    target.mixedCollect = Utils.castView(view, R.id.menu_collect_tv, "field 'mixedCollect'", MixedTextDrawView.class);
    view1 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, which
    // keeps a double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share_tv, "method 'onClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_del_tv, "method 'onClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_down_tv, "method 'onClick'");
    view4 = view;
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
    BigImgCACollectMenuWidget target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mixedCollect = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
