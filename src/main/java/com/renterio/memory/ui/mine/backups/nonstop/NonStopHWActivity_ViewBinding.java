/*
 * Connects NonStopHWActivity's annotated field and click method to its views. The constructor
 * looks up the navigation bar and the set button in the given root, keeps the button, and gives it
 * a debouncing listener that forwards to target.onClick. unbind undoes all of this exactly once.
 */
package com.renterio.memory.ui.mine.backups.nonstop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class NonStopHWActivity_ViewBinding implements Unbinder {
  private NonStopHWActivity target;

  private View setTvView;

  @UiThread
  public NonStopHWActivity_ViewBinding(NonStopHWActivity target) {
    // With no root passed, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NonStopHWActivity_ViewBinding(final NonStopHWActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    // findRequiredView throws if the layout has no set_tv, and the description string names what
    // needed it.
    view = Utils.findRequiredView(source, R.id.set_tv, "method 'onClick'");
    setTvView = view;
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
    NonStopHWActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    setTvView.setOnClickListener(null);
    setTvView = null;
  }
}
