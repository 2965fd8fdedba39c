/*
 * Connects StorysBigImgFragment's @BindView fields and its title_right_tv click handler to views
 * found under a source view, and undoes all of this in unbind. Every lookup is required, so the
 * constructor must run on an inflated layout that contains these ids.
 */
package com.renterio.memory.ui.bigimage.storys;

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

public class StorysBigImgFragment_ViewBinding implements Unbinder {
  private StorysBigImgFragment target;

  private View titleRightView;

  @UiThread
  public StorysBigImgFragment_ViewBinding(final StorysBigImgFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.bigImgInfoWidget = Utils.findRequiredViewAsType(source, R.id.bigimg_info_widget, "field 'bigImgInfoWidget'", BigImgInfoWidget.class);
    target.bigImgStorysMenuWidget = Utils.findRequiredViewAsType(source, R.id.btm_storys_menu_layout, "field 'bigImgStorysMenuWidget'", BigImgStorysMenuWidget.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    titleRightView = view;
    // The debouncing listener collapses rapid repeat clicks into one onClick call, so the details
    // panel is not opened twice.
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
    StorysBigImgFragment target = this.target;
    // A second unbind is an error. Clearing the fields and the click listener stops the views from
    // keeping the fragment reachable after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.bigImgInfoWidget = null;
    target.bigImgStorysMenuWidget = null;
    target.frameLayout = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
