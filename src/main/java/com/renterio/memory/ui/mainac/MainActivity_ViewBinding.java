/*
 * Wires a MainActivity to its layout. The constructor looks up three required views into the
 * activity's fields and sends clicks on the two title-bar images to the activity's onClick; unbind
 * undoes both. The one-argument constructor searches the window's decor view, so the activity's
 * content must be set before it runs. The two listener views are kept in fields only so unbind can
 * detach their listeners later.
 */
package com.renterio.memory.ui.mainac;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131231768;

  private View view2131231792;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the window's view tree, so lookups from it reach every view
    // the activity has set as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.rlPage = Utils.findRequiredViewAsType(source, R.id.root_View, "field 'rlPage'", ViewGroup.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.mainFragmentTable = Utils.findRequiredViewAsType(source, R.id.main_fragment_table, "field 'mainFragmentTable'", MainFragmentTable.class);
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    view2131231768 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier one is
    // still being handled, so rapid taps on the same image reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_iv, "method 'onClick'");
    view2131231792 = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call fail with the exception
    // above instead of touching the views again.
    this.target = null;

    target.rlPage = null;
    target.navigationView = null;
    target.mainFragmentTable = null;

    view2131231768.setOnClickListener(null);
    view2131231768 = null;
    view2131231792.setOnClickListener(null);
    view2131231792 = null;
  }
}
