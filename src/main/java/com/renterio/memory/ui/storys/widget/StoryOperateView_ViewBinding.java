package com.renterio.memory.ui.storys.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;

/**
 * Fills tvOperate and routes its clicks to onClick.
 */
public class StoryOperateView_ViewBinding implements Unbinder {
  private StoryOperateView target;

  private View operateTvView;

  @UiThread
  public StoryOperateView_ViewBinding(StoryOperateView target) {
    this(target, target);
  }

  @UiThread
  public StoryOperateView_ViewBinding(final StoryOperateView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.operate_tv, "field 'tvOperate' and method 'onClick'");
    target.tvOperate = Utils.castView(view, R.id.operate_tv, "field 'tvOperate'", TextView.class);
    operateTvView = view;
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
    StoryOperateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOperate = null;

    operateTvView.setOnClickListener(null);
    operateTvView = null;
  }
}
