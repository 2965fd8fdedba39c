/*
 * Binds MoreSetActivity's title bar and version label. Clicks on six rows (help, clean, version,
 * agreement, about and recommend) go to the activity's single onClick, which tells them apart by
 * id. Each row is held in its own field so unbind can strip its listener later.
 */
package com.renterio.memory.ui.mine.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class MoreSetActivity_ViewBinding implements Unbinder {
  private MoreSetActivity target;

  /**
   * These six fields exist only so unbind can detach the listeners; the activity never sees them.
   */
  private View helpClickView;

  private View cleanClickView;

  private View versionClickView;

  private View agreeClickView;

  private View aboutClickView;

  private View recomClickView;

  @UiThread
  public MoreSetActivity_ViewBinding(MoreSetActivity target) {
    // With only the activity given, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSetActivity_ViewBinding(final MoreSetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks the id, instead
    // of leaving a null field.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.version_num_tv, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.help_click_tv, "method 'onClick'");
    helpClickView = view;
    // Each row gets its own debouncing listener that forwards to the same onClick, so rapid repeat
    // taps on one row, such as the version row, are not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_click_tv, "method 'onClick'");
    cleanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_click_tv, "method 'onClick'");
    versionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_click_tv, "method 'onClick'");
    agreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_click_tv, "method 'onClick'");
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recom_click_tv, "method 'onClick'");
    recomClickView = view;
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
    MoreSetActivity target = this.target;
    // The null check makes a second unbind fail. The first call clears target and the bound
    // fields, then removes each row's listener so no later click reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.tvVersion = null;

    helpClickView.setOnClickListener(null);
    helpClickView = null;
    cleanClickView.setOnClickListener(null);
    cleanClickView = null;
    versionClickView.setOnClickListener(null);
    versionClickView = null;
    agreeClickView.setOnClickListener(null);
    agreeClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    recomClickView.setOnClickListener(null);
    recomClickView = null;
  }
}
