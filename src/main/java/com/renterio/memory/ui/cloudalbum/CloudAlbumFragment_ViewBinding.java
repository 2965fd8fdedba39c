/*
 * Binds three views into the fragment's fields and sends clicks on title_left_iv and
 * title_right_iv to the fragment's onClick. It keeps references to those two views so that unbind
 * can later remove their listeners. unbind clears the fields, detaches both listeners and drops
 * the target. A second unbind throws IllegalStateException.
 */
package com.renterio.memory.ui.cloudalbum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.google.android.material.tabs.TabLayout;

public class CloudAlbumFragment_ViewBinding implements Unbinder {
  private CloudAlbumFragment target;

  /**
   * Held only so that unbind can detach the click listener from this view.
   */
  private View titleLeftIvView;

  private View titleRightIvView;

  @UiThread
  public CloudAlbumFragment_ViewBinding(final CloudAlbumFragment target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // Fails at bind time if the layout has no title_left_iv, so the fragment layout must include
    // both title icons.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    titleLeftIvView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so the notice screen
    // is not opened twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_iv, "method 'onClick'");
    titleRightIvView = view;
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
    CloudAlbumFragment target = this.target;
    // The target is nulled just below, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners stops the anonymous classes, which capture the fragment, from keeping
    // it reachable through these views.
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
    titleRightIvView.setOnClickListener(null);
    titleRightIvView = null;
  }
}
