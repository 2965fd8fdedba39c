/*
 * Binds FriendFragment's four view fields from the root view it is given, each one required, and
 * sends clicks on the add icon and the title's left and right icons to onClick through debounced
 * listeners. The clickable views are kept so unbind can detach their listeners. unbind also nulls
 * the fields and clears target, and a second call throws.
 */
package com.renterio.memory.ui.friends;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.ui.friends.widget.CardGrallyView;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.mixed.MixedGroup;

public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  private View view7f090024;

  private View view7f090217;

  private View view7f090219;

  /**
   * Each lookup throws, naming the field or method, if the id is missing from source or the view
   * has the wrong type.
   */
  @UiThread
  public FriendFragment_ViewBinding(FriendFragment target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.grallyView = Utils.findRequiredViewAsType(source, R.id.card_grally_view, "field 'grallyView'", CardGrallyView.class);
    target.mixedFriend = Utils.findRequiredViewAsType(source, R.id.mixed_tab, "field 'mixedFriend'", MixedGroup.class);
    target.noDataWidget = Utils.findRequiredViewAsType(source, R.id.nodata_recyclerview, "field 'noDataWidget'", NoDataWidget.class);
    // The three click sources have no fields; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.add_iv, "method 'onClick'");
    view7f090024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_iv, "method 'onClick'");
    view7f090219 = view;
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
    FriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields gets null.
    target.navigationView = null;
    target.grallyView = null;
    target.mixedFriend = null;
    target.noDataWidget = null;

    // Detaching the listeners stops these views from calling onClick on a torn-down fragment.
    view7f090024.setOnClickListener(null);
    view7f090024 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
  }
}
