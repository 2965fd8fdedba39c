/*
 * Wires the fragment's annotated fields and click handler to its layout. The constructor looks up
 * each required view, assigns the fields, and routes the send, add and two WeChat views to the
 * fragment's onClick through debouncing listeners. It keeps those views so unbind can detach the
 * listeners and null every reference.
 */
package com.renterio.memory.ui.bigimage.calook;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class ShareCloudPicFragment_ViewBinding implements Unbinder {
  private ShareCloudPicFragment target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View sendTvClick;
  private View addTvClick;
  private View wxFriendTvClick;
  private View wxCircleTvClick;

  @UiThread
  public ShareCloudPicFragment_ViewBinding(final ShareCloudPicFragment target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.friendRecyclerView = Utils.findRequiredViewAsType(source, R.id.friend_recycler_view, "field 'friendRecyclerView'", RecyclerView.class);
    // send_tv is both a bound field and a click target, so it is fetched as a plain view once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.send_tv, "field 'tvSend'", TextView.class);
    sendTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onClick'");
    addTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_friend_tv, "method 'onClick'");
    wxFriendTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_circle_tv, "method 'onClick'");
    wxCircleTvClick = view;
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
    ShareCloudPicFragment target = this.target;
    // A second unbind call fails here, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.friendRecyclerView = null;
    target.tvSend = null;

    // Removing listeners stops later clicks from reaching a fragment whose views have been
    // released.
    sendTvClick.setOnClickListener(null);
    sendTvClick = null;
    addTvClick.setOnClickListener(null);
    addTvClick = null;
    wxFriendTvClick.setOnClickListener(null);
    wxFriendTvClick = null;
    wxCircleTvClick.setOnClickListener(null);
    wxCircleTvClick = null;
  }
}
