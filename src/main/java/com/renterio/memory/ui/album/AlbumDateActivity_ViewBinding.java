/*
 * Butter Knife binding for AlbumDateActivity: it looks up the navigation view, the album text view
 * and the empty-state widget into the activity's fields. It also routes clicks on album_tv and
 * title_right_tv to onClick. Both click views are kept in fields so that unbind can detach their
 * listeners.
 */
package com.renterio.memory.ui.album;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renterio.memory.R;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.titlebar.NavigationView;

public class AlbumDateActivity_ViewBinding implements Unbinder {
  private AlbumDateActivity target;

  private View albumTvView;

  private View titleRightTvView;

  @UiThread
  public AlbumDateActivity_ViewBinding(AlbumDateActivity target) {
    // Without an explicit source view, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumDateActivity_ViewBinding(final AlbumDateActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.album_tv, "field 'tvAlbum' and method 'onClick'");
    target.tvAlbum = Utils.castView(view, R.id.album_tv, "field 'tvAlbum'", TextView.class);
    albumTvView = view;
    // Clicks pass through DebouncingOnClickListener, which filters rapid repeat clicks, before
    // reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noDataWidget = Utils.findRequiredViewAsType(source, R.id.nodata_widget, "field 'noDataWidget'", NoDataWidget.class);
    // title_right_tv has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onClick'");
    titleRightTvView = view;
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
    AlbumDateActivity target = this.target;
    // Calling unbind twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.tvAlbum = null;
    target.noDataWidget = null;

    // Listeners are removed so the views stop referring to the activity.
    albumTvView.setOnClickListener(null);
    albumTvView = null;
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;
  }
}
