/*
 * Connects BindWxActivity's WeChat icon and cancel button to its onClick, which tells them apart
 * by view id. Views are looked up in the window's decor view, and each click is debounced. unbind
 * detaches both listeners and throws if it is called twice.
 */
package com.renterio.memory.ui.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

public class BindWxActivity_ViewBinding implements Unbinder {
  private BindWxActivity target;

  /**
   * Both views are kept only so unbind can clear their listeners.
   */
  private View wxIvView;

  private View cancelTvView;

  @UiThread
  public BindWxActivity_ViewBinding(BindWxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWxActivity_ViewBinding(final BindWxActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wx_iv, "method 'onClick'");
    wxIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
    cancelTvView = view;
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
    BindWxActivity target = this.target;
    // Nulling target first is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    wxIvView.setOnClickListener(null);
    wxIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
