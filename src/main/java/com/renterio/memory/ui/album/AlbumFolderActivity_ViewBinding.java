/*
 * Binds AlbumFolderActivity's navigationView out of the inflated view tree when constructed and
 * clears it again on unbind. Each binding object can be unbound only once.
 */
package com.renterio.memory.ui.album;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.titlebar.NavigationView;

/**
 * ButterKnife binding of AlbumFolderActivity (its one @BindView, navigationView).
 */
public class AlbumFolderActivity_ViewBinding implements Unbinder {
  private AlbumFolderActivity target;

  @UiThread
  public AlbumFolderActivity_ViewBinding(AlbumFolderActivity target) {
    // With no root given, views are looked up from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumFolderActivity_ViewBinding(AlbumFolderActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFolderActivity target = this.target;
    // A second unbind throws here instead of doing nothing, so double unbinding shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
  }
}
