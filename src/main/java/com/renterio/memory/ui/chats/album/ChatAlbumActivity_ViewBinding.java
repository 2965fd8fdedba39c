/*
 * Wires ChatAlbumActivity's views by id and routes clicks on the title bar's right text to its
 * onClick through a debouncing listener. The one-argument constructor binds against the window's
 * decor view, so the content view must already be set. unbind reverses each step and may run only
 * once.
 */
package com.renterio.memory.ui.chats.album;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.mixed.MixedGroup;

public class ChatAlbumActivity_ViewBinding implements Unbinder {
  private ChatAlbumActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View view2131296795;

  @UiThread
  public ChatAlbumActivity_ViewBinding(ChatAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatAlbumActivity_ViewBinding(final ChatAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout, and the message names
    // the field or method.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.mixedTab = Utils.findRequiredViewAsType(source, R.id.mixed_tab, "field 'mixedTab'", MixedGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    view2131296795 = view;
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
    ChatAlbumActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.mixedTab = null;
    target.viewPager = null;

    view2131296795.setOnClickListener(null);
    view2131296795 = null;
  }
}
