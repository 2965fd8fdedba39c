/*
 * Binds navigationView and sends debounced clicks on title_right_tv to
 * CheckBackupFolderActivity.onClick. unbind clears both and throws if it is called a second time.
 */
package com.renterio.memory.ui.mine.backups;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class CheckBackupFolderActivity_ViewBinding implements Unbinder {
  private CheckBackupFolderActivity target;

  private View view7f09021b;

  @UiThread
  public CheckBackupFolderActivity_ViewBinding(CheckBackupFolderActivity target) {
    // Lookups start from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckBackupFolderActivity_ViewBinding(final CheckBackupFolderActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    view7f09021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target's onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckBackupFolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;

    // Removing the listener breaks the view's reference to the activity through the anonymous
    // class.
    view7f09021b.setOnClickListener(null);
    view7f09021b = null;
  }
}
