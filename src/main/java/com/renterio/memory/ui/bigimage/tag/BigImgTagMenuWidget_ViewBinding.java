/*
 * Binds BigImgTagMenuWidget's tvDel and mixedCollect fields and routes clicks on the delete,
 * collect, share and download views to its onClick. It keeps a reference to each of those views so
 * unbind can detach the listeners. The one-argument constructor searches the widget itself as the
 * root, for a widget that has inflated its own layout.
 */
package com.renterio.memory.ui.bigimage.tag;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class BigImgTagMenuWidget_ViewBinding implements Unbinder {
  private BigImgTagMenuWidget target;

  private View menuDelView;

  private View menuCollectView;

  private View menuShareView;

  private View menuDownView;

  @UiThread
  public BigImgTagMenuWidget_ViewBinding(BigImgTagMenuWidget target) {
    this(target, target);
  }

  @UiThread
  public BigImgTagMenuWidget_ViewBinding(final BigImgTagMenuWidget target, View source) {
    this.target = target;

    View view;
    // Finds the view once and uses it both for the field and for the click listener; a missing id,
    // or a view of another type, throws with the field name in the message.
    view = Utils.findRequiredView(source, R.id.menu_del_tv, "field 'tvDel' and method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.menu_del_tv, "field 'tvDel'", TextView.class);
    menuDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_collect_tv, "field 'mixedCollect' and method 'onClick'");
    target.mixedCollect = Utils.castView(view, R.id.menu_collect_tv, "field 'mixedCollect'", MixedTextDrawView.class);
    menuCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Share and download have no field on the widget, only click handling.
    view = Utils.findRequiredView(source, R.id.menu_share_tv, "method 'onClick'");
    menuShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_down_tv, "method 'onClick'");
    menuDownView = view;
    // Every listener debounces and forwards to the same onClick, which switches on the view id.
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
    BigImgTagMenuWidget target = this.target;
    // Calling unbind twice throws. Afterwards the widget's fields are null and the four views no
    // longer hold listeners that point at the widget.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDel = null;
    target.mixedCollect = null;

    menuDelView.setOnClickListener(null);
    menuDelView = null;
    menuCollectView.setOnClickListener(null);
    menuCollectView = null;
    menuShareView.setOnClickListener(null);
    menuShareView = null;
    menuDownView.setOnClickListener(null);
    menuDownView = null;
  }
}
