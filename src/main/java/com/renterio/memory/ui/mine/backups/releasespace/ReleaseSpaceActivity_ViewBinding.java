/*
 * Connects ReleaseSpaceActivity's four annotated view fields and its onClick method to the views
 * under a root. The delete and select-all views are kept both as activity fields and here, and
 * each gets a debouncing listener that calls target.onClick, which branches on the view id. unbind
 * clears the fields and listeners once, and throws if it is called again.
 */
package com.renterio.memory.ui.mine.backups.releasespace;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.widget.mixed.MixedTextDrawView;

public class ReleaseSpaceActivity_ViewBinding implements Unbinder {
  private ReleaseSpaceActivity target;

  private View deleteView;

  private View checkAllView;

  @UiThread
  public ReleaseSpaceActivity_ViewBinding(ReleaseSpaceActivity target) {
    // With no root passed, the decor view of the activity's window is searched, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseSpaceActivity_ViewBinding(final ReleaseSpaceActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    // findRequiredView throws with this description if the id is missing, and castView then checks
    // the view's type before it is assigned.
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.delete_tv, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlPage is a plain View, so no cast step is needed.
    target.rlPage = Utils.findRequiredView(source, R.id.layout, "field 'rlPage'");
    view = Utils.findRequiredView(source, R.id.check_all_tv, "field 'tvCheckAll' and method 'onClick'");
    target.tvCheckAll = Utils.castView(view, R.id.check_all_tv, "field 'tvCheckAll'", MixedTextDrawView.class);
    checkAllView = view;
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
    ReleaseSpaceActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.tvDelete = null;
    target.rlPage = null;
    target.tvCheckAll = null;

    // Removing the listeners drops the references the anonymous listeners hold to the activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
  }
}
