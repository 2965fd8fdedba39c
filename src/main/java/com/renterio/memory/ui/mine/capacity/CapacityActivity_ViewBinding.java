/*
 * Connects CapacityActivity's annotated fields and click handler to views in its layout, using
 * Butter Knife's helpers. The constructor looks up each required view by id and assigns it into
 * the activity's package-visible fields. It also wraps the details link in a debouncing click
 * listener that forwards to onClick. unbind reverses this by nulling those fields and detaching
 * the listener. It can only be called once.
 */
package com.renterio.memory.ui.mine.capacity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class CapacityActivity_ViewBinding implements Unbinder {
  private CapacityActivity target;

  private View lookDetailsView;

  @UiThread
  public CapacityActivity_ViewBinding(CapacityActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CapacityActivity_ViewBinding(final CapacityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.tvTotalCapacity = Utils.findRequiredViewAsType(source, R.id.total_capacity_tv, "field 'tvTotalCapacity'", TextView.class);
    target.tvTotalPic = Utils.findRequiredViewAsType(source, R.id.total_pic_tv, "field 'tvTotalPic'", TextView.class);
    target.tvPicPercent = Utils.findRequiredViewAsType(source, R.id.pic_percent_tv, "field 'tvPicPercent'", TextView.class);
    target.tvTotalVideo = Utils.findRequiredViewAsType(source, R.id.total_video_tv, "field 'tvTotalVideo'", TextView.class);
    target.tvVideoPercent = Utils.findRequiredViewAsType(source, R.id.video_percent_tv, "field 'tvVideoPercent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_details_tv, "method 'onClick'");
    lookDetailsView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after the previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CapacityActivity target = this.target;
    // A second call finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.tvTotalCapacity = null;
    target.tvTotalPic = null;
    target.tvPicPercent = null;
    target.tvTotalVideo = null;
    target.tvVideoPercent = null;

    // Removing the listener releases the anonymous class's hold on the activity.
    lookDetailsView.setOnClickListener(null);
    lookDetailsView = null;
  }
}
