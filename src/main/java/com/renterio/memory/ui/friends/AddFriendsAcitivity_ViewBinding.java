/*
 * Connects AddFriendsAcitivity's bound fields and its onClick handler to the views in its layout,
 * and undoes that in unbind. The one-argument constructor binds against the activity's decor view.
 * The two-argument one looks up each id in source, failing if a view is missing, and sends clicks
 * on the delete icon, the share text and the title's right text to target.onClick. Each clickable
 * view is kept so unbind can detach its listener, and unbind may run only once.
 */
package com.renterio.memory.ui.friends;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class AddFriendsAcitivity_ViewBinding implements Unbinder {
  private AddFriendsAcitivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view7f090083;

  private View view7f090257;

  private View view7f09021b;

  @UiThread
  public AddFriendsAcitivity_ViewBinding(AddFriendsAcitivity target) {
    // Binds against the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendsAcitivity_ViewBinding(final AddFriendsAcitivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
    // del_iv is both a field and a click source, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.del_iv, "field 'ivDel' and method 'onClick'");
    target.ivDel = Utils.castView(view, R.id.del_iv, "field 'ivDel'", ImageView.class);
    view7f090083 = view;
    // Forwards clicks to onClick while filtering out rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_tv, "field 'tvWx' and method 'onClick'");
    target.tvWx = Utils.castView(view, R.id.wx_tv, "field 'tvWx'", TextView.class);
    view7f090257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineView = Utils.findRequiredView(source, R.id.line, "field 'lineView'");
    // title_right_tv has no field; only its clicks are wired.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    view7f09021b = view;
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
    AddFriendsAcitivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.edt = null;
    target.ivDel = null;
    target.tvWx = null;
    target.lineView = null;

    // Listeners are removed so these views stop calling into the activity.
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
    view7f090257.setOnClickListener(null);
    view7f090257 = null;
    view7f09021b.setOnClickListener(null);
    view7f09021b = null;
  }
}
