/*
 * Connects SafetySetActivity to its layout: five views are looked up into the activity's fields,
 * and clicks on three of them are routed to its onClick. unbind reverses all of this exactly once.
 * The single-argument constructor searches the window's decor view, so the activity's content must
 * already be set when it runs.
 */
package com.renterio.memory.ui.mine.safety;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class SafetySetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SafetySetActivity target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View view7f090252;

  private View view7f090178;

  private View view7f0900a6;

  @UiThread
  public SafetySetActivity_ViewBinding(SafetySetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetySetActivity_ViewBinding(final SafetySetActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.tvControl = Utils.findRequiredViewAsType(source, R.id.control, "field 'tvControl'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'tvPhone'", TextView.class);
    // The WeChat row is both a field and a click source, so it is found once, stored after a typed
    // cast, and then given a listener.
    view = Utils.findRequiredView(source, R.id.wx_click_tv, "field 'tvWXClick' and method 'onClick'");
    target.tvWXClick = Utils.castView(view, R.id.wx_click_tv, "field 'tvWXClick'", TextView.class);
    view7f090252 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap cannot, for example, send two unbind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWXPrompt = Utils.findRequiredViewAsType(source, R.id.wx_prompt_tv, "field 'tvWXPrompt'", TextView.class);
    // The phone and exit views have no fields and are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.phone_click_tv, "method 'onClick'");
    view7f090178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_tv, "method 'onClick'");
    view7f0900a6 = view;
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
    SafetySetActivity target = this.target;
    // A second unbind call fails here instead of clearing fields of an activity it no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.tvControl = null;
    target.tvPhone = null;
    target.tvWXClick = null;
    target.tvWXPrompt = null;

    // Listeners are removed so that the views no longer reference the activity through the
    // anonymous listeners.
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090178.setOnClickListener(null);
    view7f090178 = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
  }
}
