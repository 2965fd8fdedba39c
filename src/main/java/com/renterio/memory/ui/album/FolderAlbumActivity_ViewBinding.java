/*
 * Connects FolderAlbumActivity to its layout. It looks up navigation_view into the navigationView
 * field and sends clicks on title_right_tv to the activity's onClick through a debouncing
 * listener. unbind clears both bindings and works once; a second call throws
 * IllegalStateException.
 */
package com.renterio.memory.ui.album;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

public class FolderAlbumActivity_ViewBinding implements Unbinder {
  private FolderAlbumActivity target;

  private View titleRightTv;

  @UiThread
  public FolderAlbumActivity_ViewBinding(FolderAlbumActivity target) {
    // The window's decor view is used as the root that both views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FolderAlbumActivity_ViewBinding(final FolderAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    // findRequiredView fails with the given description if the layout lacks this id, so onClick
    // can rely on the view existing.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    titleRightTv = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // confirm does not run onClick twice.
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
    FolderAlbumActivity target = this.target;
    // A null target means unbind already ran, and this check is what makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;

    // The listener is removed because it holds a reference to the activity.
    titleRightTv.setOnClickListener(null);
    titleRightTv = null;
  }
}
